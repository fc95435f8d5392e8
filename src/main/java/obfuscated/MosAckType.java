/*
 * Five acknowledgement kinds; the declaration order fixes each constant's ordinal.
 */
package obfuscated;

public enum MosAckType {
    PRIVATE_CALL_ACK,
    GROUP_CALL_ACK,
    FLOOR_RELEASE_ACK,
    FLOOR_REQUESTED_ACK,
    END_CALL_ACK
}
