/*
 * Unchecked exception that carries a message and a code in public fields, not through Exception's
 * own message.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.exception;

public class ServerException extends RuntimeException{

    public String message;

    public String code;

    public ServerException (String message, String code){
        this.message = message;
        this.code = code;
    }
}
