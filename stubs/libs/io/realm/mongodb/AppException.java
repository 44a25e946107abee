/*
 * A stand-in for Realm's io.realm.mongodb.AppException (see App.java for why): the error code and
 * message the server answered, or a transport failure.
 */
package io.realm.mongodb;

/**
 * Checked here; Realm's AppException is a RuntimeException.
 */
public class AppException extends Exception {
  private final int errorCode;

  public AppException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorIntValue() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "AppException(" + errorCode + "): " + getMessage();
  }
}
