/*
 * Unchecked exception that carries a numeric errCode beside its message; the no-argument form
 * leaves errCode at 0.
 */
package au.com.eldeza.core.net

class ApiException : RuntimeException {

    var errCode = 0

    constructor()

    constructor(errorCode: ApiErrorCode) : super(errorCode.msg) {
        this.errCode = errorCode.code
    }

    constructor(errorCode: Int, msg: String) : super(msg) {
        this.errCode = errorCode
    }
}
