/*
 * Error raised by the OAuth layer.
 */
package cn.minonor.shibei.core.third;

import com.ShibeiException;

public class OauthException extends ShibeiException {

    public OauthException(String message) {
        super(message);
    }
}
