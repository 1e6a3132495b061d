/*
 * The three states of notification access that PermissionViewModel publishes.
 */
package permission;

public enum PermissionState {
    INITIAL, DENIED, GRANTED
}
