/*
 * Two grant type constants, kept lowercase so name() yields web and authorization_code exactly.
 */
package au.com.eldeza.android;

/**
 * 授权类型
 */
public enum GrantType {
    web,
    authorization_code
}
