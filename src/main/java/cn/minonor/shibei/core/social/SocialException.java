/*
 * Error raised by the social sign-in layer.
 */
package cn.minonor.shibei.core.social;

import com.ShibeiException;

public class SocialException extends ShibeiException {

    public SocialException(String message) {
        super(message);
    }
}
