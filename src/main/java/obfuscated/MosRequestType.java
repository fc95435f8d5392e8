/*
 * Three request kinds; the declaration order fixes each constant's ordinal value.
 */
package obfuscated;

public enum MosRequestType {
    TALK_PERMIT_REQ,
    FIRST_PACKET_RECEIVED_REQ,
    TALK_BUSRT_END_REQ
}
