/*
 * Defines one weather call as a request and response pair. The request holds up to four location
 * strings (code, city, province, country) and names its endpoint through getActCode. The response
 * inherits a raw data field from BaseResponse. getDataObj passes that field to DataConvertTool
 * with DataBean.class and returns a typed forecast: publish time, date strings, an area, and three
 * daily forecasts that share the TodayBean type. Every leaf value is a String, so callers must
 * parse numbers or look up codes themselves.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;

/**
 * Only a namespace for the nested Request and Response types; it has no fields or methods of its
 * own, so it needs no instance.
 */
public class GetWeatherAction {
    /**
     * All four location fields start as null and the setters accept any value without checks, so
     * the caller decides which of code and names to fill in.
     */
    public static class Request extends BaseRequest {
        private String cityCode;
        private String cityName;
        private String provinceName;
        private String countryName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Overrides the BaseRequest hook with a constant path, so every Request instance names the
         * same endpoint whatever its fields hold; editing this string is how the call is pointed
         * at a different gateway route.
         */
        @Override
        protected String getActCode() {
            return "/gateway/orderplatform/getWeather";
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }
    }

    /**
     * Implementing DataConvertInterface with DataBean as the type argument lets code that knows
     * only the interface ask this response for its typed payload.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<Response.DataBean> {

        /**
         * Nothing is cached here, so each call runs the conversion again on the current value of
         * the inherited data field.
         */
        @Override
        public DataBean getDataObj() {
            return DataConvertTool.getDataObj(data,DataBean.class);
        }

        /**
         * Serializable so the forecast can be passed between components; nested beans are also
         * marked Serializable, so a DataBean with them set serialises whole.
         */
        public static class DataBean implements Serializable{

            /**
             * Both dates and the publish time stay as the strings received; nothing in this bean
             * parses or checks their format.
             */
            private String publishTime;
            private String todayDate;
            private String todayDateLunar;

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getTodayDate() {
                return todayDate;
            }

            public void setTodayDate(String todayDate) {
                this.todayDate = todayDate;
            }

            public String getTodayDateLunar() {
                return todayDateLunar;
            }

            public void setTodayDateLunar(String todayDateLunar) {
                this.todayDateLunar = todayDateLunar;
            }

            /**
             * Describes the place the forecast is for, held apart from the names sent in the
             * request, so callers can compare what was asked with what came back.
             */
            private AreaBean area;

            /**
             * Despite its name, TodayBean is the shape for all three days, and today, tomorrow and
             * afterTomorrow each hold their own instance. Any of them stays null until it is set.
             */
            private TodayBean today;

            private TodayBean tomorrow;

            private TodayBean afterTomorrow;

            public AreaBean getArea() {
                return area;
            }

            public void setArea(AreaBean area) {
                this.area = area;
            }

            public TodayBean getToday() {
                return today;
            }

            public void setToday(TodayBean today) {
                this.today = today;
            }

            public TodayBean getTomorrow() {
                return tomorrow;
            }

            public void setTomorrow(TodayBean tomorrow) {
                this.tomorrow = tomorrow;
            }

            public TodayBean getAfterTomorrow() {
                return afterTomorrow;
            }

            public void setAfterTomorrow(TodayBean afterTomorrow) {
                this.afterTomorrow = afterTomorrow;
            }

            /**
             * Each name is a separate String field with no link between them, so a value such as
             * cityName is not derived from name or id.
             */
            public static class AreaBean implements Serializable {
                private String id;
                private String name;
                private String cityName;
                private String provinceName;
                private String countryName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getCountryName() {
                    return countryName;
                }

                public void setCountryName(String countryName) {
                    this.countryName = countryName;
                }
            }

            /**
             * For weather, wind direction and wind force, each half of the day carries a code
             * field and a name field as a pair. When building one by hand, set both so they
             * describe the same condition. Temperature is the exception: it has only one string
             * for day and one for night.
             */
            public static class TodayBean implements Serializable {
                private String dayWeatherCode;
                private String dayWeatherName;
                private String nightWeatherCode;
                private String nightWeatherName;
                /**
                 * Compare temperatures only after parsing them: as strings, "9".compareTo("12") is
                 * positive, so a plain string sort puts 9 above 12.
                 */
                private String dayTemperature;
                private String nightTemperature;
                /**
                 * Direction and force each repeat the day and night code/name layout, which gives
                 * eight wind fields in all, from dayWindDirectionCode through nightWindForceName.
                 */
                private String dayWindDirectionCode;
                private String dayWindDirectionName;
                private String nightWindDirectionCode;
                private String nightWindDirectionName;
                private String dayWindForceCode;
                private String dayWindForceName;
                private String nightWindForceCode;
                private String nightWindForceName;

                /**
                 * Every accessor below only reads or writes its own field, with no conversion, so
                 * a null set is a null returned.
                 */
                public String getDayWeatherCode() {
                    return dayWeatherCode;
                }

                public void setDayWeatherCode(String dayWeatherCode) {
                    this.dayWeatherCode = dayWeatherCode;
                }

                public String getDayWeatherName() {
                    return dayWeatherName;
                }

                public void setDayWeatherName(String dayWeatherName) {
                    this.dayWeatherName = dayWeatherName;
                }

                public String getNightWeatherCode() {
                    return nightWeatherCode;
                }

                public void setNightWeatherCode(String nightWeatherCode) {
                    this.nightWeatherCode = nightWeatherCode;
                }

                public String getNightWeatherName() {
                    return nightWeatherName;
                }

                public void setNightWeatherName(String nightWeatherName) {
                    this.nightWeatherName = nightWeatherName;
                }

                public String getDayTemperature() {
                    return dayTemperature;
                }

                public void setDayTemperature(String dayTemperature) {
                    this.dayTemperature = dayTemperature;
                }

                public String getNightTemperature() {
                    return nightTemperature;
                }

                public void setNightTemperature(String nightTemperature) {
                    this.nightTemperature = nightTemperature;
                }

                public String getDayWindDirectionCode() {
                    return dayWindDirectionCode;
                }

                public void setDayWindDirectionCode(String dayWindDirectionCode) {
                    this.dayWindDirectionCode = dayWindDirectionCode;
                }

                public String getDayWindDirectionName() {
                    return dayWindDirectionName;
                }

                public void setDayWindDirectionName(String dayWindDirectionName) {
                    this.dayWindDirectionName = dayWindDirectionName;
                }

                public String getNightWindDirectionCode() {
                    return nightWindDirectionCode;
                }

                public void setNightWindDirectionCode(String nightWindDirectionCode) {
                    this.nightWindDirectionCode = nightWindDirectionCode;
                }

                public String getNightWindDirectionName() {
                    return nightWindDirectionName;
                }

                public void setNightWindDirectionName(String nightWindDirectionName) {
                    this.nightWindDirectionName = nightWindDirectionName;
                }

                /**
                 * Force is kept as a string, just like direction, so any numeric scale has to be
                 * read from the code value by the caller.
                 */
                public String getDayWindForceCode() {
                    return dayWindForceCode;
                }

                public void setDayWindForceCode(String dayWindForceCode) {
                    this.dayWindForceCode = dayWindForceCode;
                }

                public String getDayWindForceName() {
                    return dayWindForceName;
                }

                public void setDayWindForceName(String dayWindForceName) {
                    this.dayWindForceName = dayWindForceName;
                }

                public String getNightWindForceCode() {
                    return nightWindForceCode;
                }

                public void setNightWindForceCode(String nightWindForceCode) {
                    this.nightWindForceCode = nightWindForceCode;
                }

                /**
                 * This is the last of the night-side pair; the day and night getters mirror each
                 * other one for one.
                 */
                public String getNightWindForceName() {
                    return nightWindForceName;
                }

                public void setNightWindForceName(String nightWindForceName) {
                    this.nightWindForceName = nightWindForceName;
                }
            }
        }
    }
}
