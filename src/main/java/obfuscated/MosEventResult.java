/*
 * Four event outcomes: success, failure, or no contact or group present.
 */
package obfuscated;

public enum MosEventResult {
    NO_CONTACT_PRESENT,
    NO_GROUP_PRESENT,
    MOS_EVENT_SUCCESS,
    MOS_EVENT_FAILURE
}
