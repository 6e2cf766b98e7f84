package au.com.eldeza.android;

import java.util.Collections;
import java.util.Set;

/**
 * JWS critical header checking.
 */
public class CriticalHeaderChecker {

    /**
     * Never null: the setter replaces null with an empty set.
     */
    private Set<String> extraCriticalParams = Collections.emptySet();

    /**
     * Additional critical header names
     *
     * @return a (read-only) set of additional critical param names
     */
    public Set<String> getExtraCriticalParams() {
        return Collections.unmodifiableSet(extraCriticalParams);
    }

    /**
     * The critical header names supported out of the box.
     *
     * @return the built-in critical header name(s) supported
     */
    public Set<String> getBuiltInCriticalParams() {
        return Collections.singleton("b64");
    }

    /**
     * Set an additional critical header names.
     *
     * @param names the names
     */
    public void setExtraCriticalParams(Set<String> names) {
        if (names == null) {
            this.extraCriticalParams = Collections.emptySet();
        } else {
            // The caller's set is kept as is, so later changes to it change what is accepted.
            this.extraCriticalParams = names;
        }
    }

    /**
     * Check provided header critical params
     *
     * @param header the JWS header
     * @return true if all provided critical params supported; otherwise false
     */
    public boolean isUnderstood(JoseHeader header) {
        // A header with no critical list passes, and so does an empty list.
        if (header.getCriticalParams() == null) {
            return true; // none present in header, no problem
        }

        // Every critical name must be b64 or an extra name; the first unknown one fails the check.
        for (String name: header.getCriticalParams()) {
            if (getBuiltInCriticalParams().contains(name) || getExtraCriticalParams().contains(name)) {

            } else {
                return false;
            }
        }

        return true;
    }

    public void checkCriticalParams(ProtectedHeader header) throws AppException {
        // The header must also be a JoseHeader, or the cast throws ClassCastException.
        if (!isUnderstood((JoseHeader) header)) {
            throw new AppException("Unsupported critical header parameter(s)");
        }
    }
}
