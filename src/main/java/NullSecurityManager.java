import java.security.Permission;

/**
 * A security manager that permits everything. Every check of SecurityManager ends in one of
 * the two checkPermission methods, so a subclass refuses only what it overrides itself.
 */
class NullSecurityManager extends SecurityManager {

    public void checkPermission(Permission perm) {
    }

    public void checkPermission(Permission perm, Object context) {
    }
}
