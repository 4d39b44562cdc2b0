package com.zalvania.sdk.utils;

/** The telemetry frame's values: battery millivolts, temperature in °C, frames sent, time since boot. */
public class EddystoneTelemetry {
    public final int batteryVoltage;
    public final double temperature;
    public final long pduCount;
    public final long rebootTimeNano;

    public EddystoneTelemetry(int batteryVoltage, double temperature, long pduCount, long rebootTimeNano) {
        this.batteryVoltage = batteryVoltage;
        this.temperature = temperature;
        this.pduCount = pduCount;
        this.rebootTimeNano = rebootTimeNano;
    }
}
