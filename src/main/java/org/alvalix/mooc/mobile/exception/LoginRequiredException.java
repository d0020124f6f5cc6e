package org.alvalix.mooc.mobile.exception;

/**
 * An exception to signify that the user needs to log in in order to access
 * a desired resource.
 *
 */
public class LoginRequiredException extends Exception {
}
