package fenrevex.ebank.app.bean;

import com.misarel.andJni.JniLib1555402549;

import java.io.Serializable;

/**
 * 登录信息实体
 */
public class LoginInfo implements Serializable{

	/**
	 * Fixed serial ID; keep it unchanged, or previously serialized instances will fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2005376983748420091L;
	
	/** 登录类型：账户登录 */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    /** 登录类型：手势登录 */
    public static final int LOGIN_TYPE_GESTURE = 2002;
    /** 登录类型：人脸识别登录 */
    public static final int LOGIN_TYPE_FACE = 3003;
	
    /** 登录类型：账户登录，手势登录，人脸识别登录 */
	private int loginType;
	/** 手机号 */
	private String mobileNo;
	/** 登录密码，账户登录时使用 */
	private String password;
	/** 人脸识别图片数据，人脸识别登录时使用 */
	private String faceImg;
	/** 手势密码数据，手势登录时使用 */
	private String gesturePassword;
	/** 绑定账号证件信息 */
	private String certNo;
	/** 校验码标志，true:有，false:无 */
	private boolean checkCodeFlag;
	/** 绑定账号校验信息 */
	private String confirmCode;
	/** 短信验证码 */
	private String msgChkCode;
	/** 短信验证码标识 */
	private String msgChkUniqId;
	/**
	 * Has no doc comment and is set only through setSid.
	 */
	private String sid;
	
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**   
	 * @Title: getLoginType
	 * @Description: 获取登录类型
	 * @return int 返回类型
	 */
	public int getLoginType() {
		return loginType;
	}
	/**   
	 * @Title: getFaceImg
	 * @Description: 获取base64人脸数据
	 * @return String 返回类型
	 */
	public String getFaceImg() {
		return faceImg;
	}
	
   /**   
    * @Title: getCertNo
    * @Description: 获取证件号
    * @return String 返回类型
    */
	public String getCertNo() {
		return certNo;
	}
	
	/**   
	 * @Title: setCertNo
	 * @Description: 设置证件号
	 * @param certNo 设定参数
	 * @return void 返回类型
	 */
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	
	/**   
	 * @Title: getMobileNo
	 * @Description: 获取手机号
	 * @return String 返回类型
	 */
	public String getMobileNo() {
		return mobileNo;
	}
	
	/**   
	 * @Title: getConfirmCode
	 * @Description: 获取校验码
	 * @return String 返回类型
	 */
	public String getConfirmCode() {
		return confirmCode;
	}
	
	/**   
	 * @Title: setConfirmCode
	 * @Description: 设置校验码
	 * @param confirmCode 设定参数
	 * @return void 返回类型
	 */
	public void setConfirmCode(String confirmCode) {
		this.confirmCode = confirmCode;
	}
	
	/**   
	 * @Title: getMsgChkCode
	 * @Description: 获取短信验证码
	 * @return String 返回类型
	 */
	public String getMsgChkCode() {
		return msgChkCode;
	}
	
	/**   
	 * @Title: setMsgChkCode
	 * @Description: 设置短信验证码
	 * @param msgChkCode 设定参数
	 * @return void 返回类型
	 */
	public void setMsgChkCode(String msgChkCode) {
		this.msgChkCode = msgChkCode;
	}
	
	/**   
	 * @Title: getMsgChkUniqId
	 * @Description: 获取短信验证码标识
	 * @return String 返回类型
	 */
	public String getMsgChkUniqId() {
		return msgChkUniqId;
	}
	
	/**   
	 * @Title: setMsgChkUniqId
	 * @Description: 设置短信验证码标识
	 * @param msgChkUniqId 设定参数
	 * @return void 返回类型
	 */
	public void setMsgChkUniqId(String msgChkUniqId) {
		this.msgChkUniqId = msgChkUniqId;
	}
	
	/**   
	 * @Title: getCheckCodeFlag
	 * @Description: 获取是否需要进行验证
	 * @return boolean 返回类型
	 */
	public boolean getCheckCodeFlag() {
		return checkCodeFlag;
	}
	
	/**   
	 * @Title: setCheckCodeFlag
	 * @Description: 设置是否需要进行验证
	 * @param checkCodeFlag 设定参数
	 * @return void 返回类型
	 */
	public void setCheckCodeFlag(boolean checkCodeFlag) {
		this.checkCodeFlag = checkCodeFlag;
	}
	
	/**   
	 * @Title: getGesturePassword
	 * @Description: 获取手势数据
	 * @return String 返回类型
	 */
	public String getGesturePassword() {
		return gesturePassword;
	}
	
	/**   
	 * @Title: getPassword
	 * @Description: 获取手机帐号密码
	 * @return String 返回类型
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Unlike the four setters below it, this one assigns the field directly in Java.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * The value is handed to native code rather than assigned here, so getFaceImg returns only
	 * what that code stores.
	 */
	public void setFaceImg(String faceImg) {
		JniLib1555402549.cV(this, faceImg, 467);
	}
	
	/**
	 * Stored through native code; getGesturePassword reflects whatever that call writes to the
	 * field.
	 */
	public void setGesturePassword(String gesturePassword) {
		JniLib1555402549.cV(this, gesturePassword, 468);
	}
	
	/**
	 * Stored through native code; it is not checked in Java against the LOGIN_TYPE constants.
	 */
	public void setLoginType(int loginType) {
		JniLib1555402549.cV(this, loginType, 469);
	}
	
	/**
	 * Stored through native code rather than by plain assignment.
	 */
	public void setMobileNo(String mobileNo) {
		JniLib1555402549.cV(this, mobileNo, 470);
	}
}
