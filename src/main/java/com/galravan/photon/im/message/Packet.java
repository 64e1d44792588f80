/*
 * Defines a protobuf-lite message that carries one of 28 payload messages in a oneof, plus a
 * string lt_ (field 101) and an int64 lv_ (field 102). The payload is stored as the untyped data_,
 * and dataCase_ names the field number it came from. Callers build packets through Builder, whose
 * setters call copyOnWrite and then the static setters here, which set data_ and dataCase_
 * together and reject null. The protobuf runtime drives parsing, merging, comparison and parser
 * creation through dynamicMethod. getSerializedSize and writeTo walk the same fields in the same
 * order: payload first, then 101 and 102, leaving lt_ and lv_ out when they are empty or zero.
 */
package com.galravan.photon.im.message;

import com.galravan.photon.im.message.Ack.AckBuilder;
import com.galravan.photon.im.message.BadgeState.BadgeStateBuilder;
import com.galravan.photon.im.message.ConnectRequest.ConnectRequestBuilder;
import com.galravan.photon.im.message.Disconnect.DisconnectBuilder;
import com.galravan.photon.im.message.Fin.FinBuilder;
import com.galravan.photon.im.message.LastViewMap.LastViewMapBuilder;
import com.galravan.photon.im.message.Response.ResponseBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Immutable-once-built packet whose payload slot can hold any of the payload types listed in
 * DataCase. Reads go through typed getters that fall back to the payload type's default instance,
 * so they never return null. Writes go through Builder or the static setters. The interface it
 * declares is taken as it stands; no method of it is shown here.
 */
public final class Packet extends GeneratedMessageLite<Packet, Packet.Builder> implements AckOrBuilder {
    /**
     * Field numbers as they appear on the wire. Each payload number is also the value stored in
     * dataCase_ when that payload is set. For example, ACK is 7, so a packet holding an Ack has
     * dataCase_ == 7.
     */
    public static final int ACK_FIELD_NUMBER = 7;
    public static final int AUTHRET_FIELD_NUMBER = 2;
    public static final int AUTH_FIELD_NUMBER = 1;
    public static final int BADGE_FIELD_NUMBER = 15;
    public static final int CUSTOMMSG_FIELD_NUMBER = 9;
    /**
     * The debug and config fields occupy 50 to 57. Numbers 21 to 49 have no field here, and
     * DataCase.forNumber returns null for them.
     */
    public static final int DEBUGLOGCLEAR_FIELD_NUMBER = 51;
    public static final int DEBUGLOGLEVEL_FIELD_NUMBER = 55;
    public static final int DEBUGLOGPRINT_FIELD_NUMBER = 54;
    public static final int DEBUGLOGTAGADD_FIELD_NUMBER = 52;
    public static final int DEBUGLOGTAGCLEAR_FIELD_NUMBER = 53;
    public static final int DEBUGLOGUPLOAD_FIELD_NUMBER = 50;
    public static final int DELGMSG_FIELD_NUMBER = 17;
    public static final int DELMSG_FIELD_NUMBER = 16;
    public static final int DISCONNECT_FIELD_NUMBER = 4;
    public static final int FIN_FIELD_NUMBER = 8;
    public static final int GMSG_FIELD_NUMBER = 11;
    public static final int IMSTATLOGCONFIG_FIELD_NUMBER = 57;
    public static final int IMTRACECONFIG_FIELD_NUMBER = 56;
    public static final int JOINROOM_FIELD_NUMBER = 19;
    /**
     * Fields 101 and 102 sit outside the oneof. They can be present together with any payload, or
     * with none.
     */
    public static final int LT_FIELD_NUMBER = 101;
    public static final int LV_FIELD_NUMBER = 102;
    public static final int MSGREAD_FIELD_NUMBER = 14;
    public static final int MSG_FIELD_NUMBER = 10;
    /**
     * Shared empty packet, created and frozen in the static block. It serves as the prototype for
     * builders and the parser, and as the value returned by the payload getters' callers when
     * nothing is set.
     */
    private static final Packet DEFAULT_INSTANCE;
    public static final int PSH_FIELD_NUMBER = 5;
    /**
     * Created lazily under GET_PARSER with double-checked locking. The volatile write makes the
     * fully built parser visible to other threads that see a non-null value.
     */
    private static volatile Parser<Packet> PARSER = null;
    public static final int QUITROOM_FIELD_NUMBER = 20;
    public static final int RECALLGMSG_FIELD_NUMBER = 13;
    public static final int RECALLMSG_FIELD_NUMBER = 12;
    public static final int RET_FIELD_NUMBER = 3;
    public static final int ROOMMSG_FIELD_NUMBER = 18;
    public static final int SYNC_FIELD_NUMBER = 6;
    /**
     * Holds the current payload message, or null when dataCase_ is 0. Its runtime type must match
     * dataCase_, because serialization and the getters cast it by that number. A Response stored
     * under case 1, for example, would fail the ConnectRequest cast in writeTo.
     */
    public Object data_;
    /**
     * 0 means no payload. Any other value must be one of the field numbers listed in DataCase,
     * since VISIT switches on DataCase.forNumber of it, and a null result there throws
     * NullPointerException.
     */
    public int dataCase_ = 0;
    /**
     * A value of 0 counts as unset: it is neither written nor sized, and a merge only takes
     * another packet's value when that value is non-zero.
     */
    public long lv_;
    /**
     * The empty string counts as unset, in the same way as 0 for lv_. Parsing sets it only when
     * tag 810 appears.
     */
    public String lt_ = "";

    /**
     * Typed view of dataCase_. Each constant's number equals the field number of the payload it
     * names, and DATA_NOT_SET is 0.
     */
    public enum DataCase implements Internal.EnumLite {
        AUTH(1),
        AUTHRET(2),
        RET(3),
        DISCONNECT(4),
        PSH(5),
        SYNC(6),
        ACK(7),
        FIN(8),
        CUSTOMMSG(9),
        MSG(10),
        GMSG(11),
        RECALLMSG(12),
        RECALLGMSG(13),
        MSGREAD(14),
        BADGE(15),
        DELMSG(16),
        DELGMSG(17),
        ROOMMSG(18),
        JOINROOM(19),
        QUITROOM(20),
        DEBUGLOGUPLOAD(50),
        DEBUGLOGCLEAR(51),
        DEBUGLOGTAGADD(52),
        DEBUGLOGTAGCLEAR(53),
        DEBUGLOGPRINT(54),
        DEBUGLOGLEVEL(55),
        IMTRACECONFIG(56),
        IMSTATLOGCONFIG(57),
        DATA_NOT_SET(0);
        
        private final int value;

        private DataCase(int value) {
            this.value = value;
        }

        /**
         * Maps a stored discriminator back to its constant. The first switch covers 0 to 20, and
         * its default falls into a second switch for 50 to 57. Any other number, for example 21 or
         * 58, yields null rather than an exception, so callers that switch on the result must only
         * pass values this packet can hold.
         */
        public static DataCase forNumber(int number) {
            switch (number) {
                case 0:
                    return DATA_NOT_SET;
                case 1:
                    return AUTH;
                case 2:
                    return AUTHRET;
                case 3:
                    return RET;
                case 4:
                    return DISCONNECT;
                case 5:
                    return PSH;
                case 6:
                    return SYNC;
                case 7:
                    return ACK;
                case 8:
                    return FIN;
                case 9:
                    return CUSTOMMSG;
                case 10:
                    return MSG;
                case 11:
                    return GMSG;
                case 12:
                    return RECALLMSG;
                case 13:
                    return RECALLGMSG;
                case 14:
                    return MSGREAD;
                case 15:
                    return BADGE;
                case 16:
                    return DELMSG;
                case 17:
                    return DELGMSG;
                case 18:
                    return ROOMMSG;
                case 19:
                    return JOINROOM;
                case 20:
                    return QUITROOM;
                default:
                    switch (number) {
                        case 50:
                            return DEBUGLOGUPLOAD;
                        case 51:
                            return DEBUGLOGCLEAR;
                        case 52:
                            return DEBUGLOGTAGADD;
                        case 53:
                            return DEBUGLOGTAGCLEAR;
                        case 54:
                            return DEBUGLOGPRINT;
                        case 55:
                            return DEBUGLOGLEVEL;
                        case 56:
                            return IMTRACECONFIG;
                        case 57:
                            return IMSTATLOGCONFIG;
                        default:
                            return null;
                    }
            }
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Instances come only from NEW_MUTABLE_INSTANCE, used while parsing, and from the static
     * block. Both start with every field unset.
     */
    private Packet() {
    }

    /**
     * Mutable front end over a Packet instance. Each setter first calls copyOnWrite, which gives
     * the builder its own instance if the current one may already be shared, for example after
     * build() or while it is still the default prototype. Only then does it write through the
     * matching static setter.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Packet, Builder> implements AckOrBuilder {
        private Builder() {
            // Starts from the frozen default instance. Because copyOnWrite runs before each
            // setter's write, the default instance itself is never changed.
            super(Packet.getDefaultPacket());
        }

        /**
         * The byte argument is ignored. This constructor exists so that NEW_BUILDER in
         * dynamicMethod can create a builder from outside the private no-argument constructor.
         */
        public Builder(byte marker) {
            this();
        }

        /**
         * Puts a ConnectRequest into the oneof as case 1, dropping whatever payload was there
         * before. Passing null throws NullPointerException from Packet.setAuth after the copy but
         * before any field changes.
         */
        public final Builder setAuth(ConnectRequest value) {
            copyOnWrite();
            Packet.setAuth(this.instance, value);
            return this;
        }

        /**
         * Case 14. Like every setter here, it replaces any earlier payload rather than adding to
         * it, so only the last payload set survives into build().
         */
        public final Builder setMsgRead(MessageMeta value) {
            copyOnWrite();
            Packet.setMsgRead(this.instance, value);
            return this;
        }

        /**
         * Case 15. lt_ and lv_ are not touched by any payload setter.
         */
        public final Builder setBadge(BadgeState value) {
            copyOnWrite();
            Packet.setBadge(this.instance, value);
            return this;
        }

        /**
         * Case 16. The payload type differs from the field name in the same way as the other
         * setters here; each method takes exactly the type that serialization casts data_ to for
         * that case.
         */
        public final Builder setDelMsg(MessageReceipt value) {
            copyOnWrite();
            Packet.setDelMsg(this.instance, value);
            return this;
        }

        /**
         * Case 17. It takes a MessageInfo, and writeTo casts case 17 to MessageInfo, so the two
         * agree.
         */
        public final Builder setDelGMsg(MessageInfo value) {
            copyOnWrite();
            Packet.setDelGMsg(this.instance, value);
            return this;
        }

        /**
         * Case 18. getRoomMsg reads back the same ImMessage.
         */
        public final Builder setRoomMsg(ImMessage value) {
            copyOnWrite();
            Packet.setRoomMsg(this.instance, value);
            return this;
        }

        /**
         * Case 19. It stores a RoomMessage; parsing tag 154 reads the same type.
         */
        public final Builder setJoinRoom(RoomMessage value) {
            copyOnWrite();
            Packet.setJoinRoom(this.instance, value);
            return this;
        }

        /**
         * Case 20. It stores a RoomRequest; parsing tag 162 reads the same type.
         */
        public final Builder setQuitRoom(RoomRequest value) {
            copyOnWrite();
            Packet.setQuitRoom(this.instance, value);
            return this;
        }

        /**
         * Case 9.
         */
        public final Builder setCustomMsg(CustomMessage value) {
            copyOnWrite();
            Packet.setCustomMsg(this.instance, value);
            return this;
        }

        /**
         * Case 10. It stores a ChatMessage2, which getMsg returns.
         */
        public final Builder setMsg(ChatMessage2 value) {
            copyOnWrite();
            Packet.setMsg(this.instance, value);
            return this;
        }

        /**
         * Case 11. It stores a ChatMessage, which getGMsg returns.
         */
        public final Builder setGMsg(ChatMessage value) {
            copyOnWrite();
            Packet.setGMsg(this.instance, value);
            return this;
        }

        /**
         * Case 12.
         */
        public final Builder setRecallMsg(RecallMessage value) {
            copyOnWrite();
            Packet.setRecallMsg(this.instance, value);
            return this;
        }

        /**
         * Case 13.
         */
        public final Builder setRecallGMsg(GroupRecallMessage value) {
            copyOnWrite();
            Packet.setRecallGMsg(this.instance, value);
            return this;
        }

        /**
         * Reads the builder's current instance directly without copying, so calling it does not
         * trigger copyOnWrite. It returns DATA_NOT_SET for a fresh builder.
         */
        public final DataCase getDataCase() {
            return DataCase.forNumber(((Packet) this.instance).dataCase_);
        }

        /**
         * Delegates to the instance. It returns CustomMessage's default instance when the builder
         * holds any other case, so a non-null result does not prove that case 9 is set.
         */
        public final CustomMessage getCustomMsg() {
            return ((Packet) this.instance).getCustomMsg();
        }

        public final ChatMessage2 getMsg() {
            return ((Packet) this.instance).getMsg();
        }

        public final ChatMessage getGMsg() {
            return ((Packet) this.instance).getGMsg();
        }
    }

    /**
     * Single entry point through which the protobuf-lite runtime asks this message to create,
     * merge, parse or describe itself. Most branches return a value directly; MERGE_FROM_STREAM
     * and GET_DEFAULT_INSTANCE break out of the switch and reach the shared return of
     * DEFAULT_INSTANCE at the end.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Packet();
            // A non-null result reports the packet as initialized. No field is checked, so every
            // packet counts as complete.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing needs freezing, because every field here is a scalar, a string or a single
            // message reference.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            // Used for merging and comparison. The visitor decides what to do with each pair of
            // values, given whether each side counts as set. With the merge visitor, each result
            // is other's value when other's is set, and this packet's value otherwise.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Packet other = (Packet) arg1;
                // A string counts as set when non-empty. For example, merging other.lt_ = "b" into
                // this.lt_ = "a" gives "b", while merging "" into "a" keeps "a".
                this.lt_ = visitor.visitString(!this.lt_.isEmpty(), this.lt_, !other.lt_.isEmpty(), other.lt_);
                this.lv_ = visitor.visitLong(this.lv_ != 0, this.lv_, other.lv_ != 0, other.lv_);
                // Switches on other's case. The first argument of each visitOneofMessage call says
                // whether this packet holds the same case, which lets a merge combine two payloads
                // of the same type instead of replacing one with the other.
                switch (DataCase.forNumber(other.dataCase_)) {
                    case AUTH:
                        // Case AUTH computes the same-case test through a local flag. The result
                        // is the same as the dataCase_ == n tests in the other cases.
                        boolean isAuth = false;
                        if (this.dataCase_ == 1) {
                            isAuth = true;
                        }
                        this.data_ = visitor.visitOneofMessage(isAuth, this.data_, other.data_);
                        break;
                    case AUTHRET:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 2, this.data_, other.data_);
                        break;
                    case RET:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 3, this.data_, other.data_);
                        break;
                    case DISCONNECT:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 4, this.data_, other.data_);
                        break;
                    case PSH:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 5, this.data_, other.data_);
                        break;
                    case SYNC:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 6, this.data_, other.data_);
                        break;
                    case ACK:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 7, this.data_, other.data_);
                        break;
                    case FIN:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 8, this.data_, other.data_);
                        break;
                    case CUSTOMMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 9, this.data_, other.data_);
                        break;
                    case MSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 10, this.data_, other.data_);
                        break;
                    case GMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 11, this.data_, other.data_);
                        break;
                    case RECALLMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 12, this.data_, other.data_);
                        break;
                    case RECALLGMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 13, this.data_, other.data_);
                        break;
                    case MSGREAD:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 14, this.data_, other.data_);
                        break;
                    case BADGE:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 15, this.data_, other.data_);
                        break;
                    case DELMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 16, this.data_, other.data_);
                        break;
                    case DELGMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 17, this.data_, other.data_);
                        break;
                    case ROOMMSG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 18, this.data_, other.data_);
                        break;
                    case JOINROOM:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 19, this.data_, other.data_);
                        break;
                    case QUITROOM:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 20, this.data_, other.data_);
                        break;
                    case DEBUGLOGUPLOAD:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 50, this.data_, other.data_);
                        break;
                    case DEBUGLOGCLEAR:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 51, this.data_, other.data_);
                        break;
                    case DEBUGLOGTAGADD:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 52, this.data_, other.data_);
                        break;
                    case DEBUGLOGTAGCLEAR:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 53, this.data_, other.data_);
                        break;
                    case DEBUGLOGPRINT:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 54, this.data_, other.data_);
                        break;
                    case DEBUGLOGLEVEL:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 55, this.data_, other.data_);
                        break;
                    case IMTRACECONFIG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 56, this.data_, other.data_);
                        break;
                    case IMSTATLOGCONFIG:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 57, this.data_, other.data_);
                        break;
                    // Other has no payload. The visitor is told whether this packet has one; under
                    // merging, data_ and dataCase_ are left as they are.
                    case DATA_NOT_SET:
                        visitor.visitOneofNotSet(this.dataCase_ != 0);
                        break;
                }
                // Only a merge copies the discriminator, and only when other has a payload. For
                // example, if this holds case 10 and other holds case 11, data_ already became
                // other's ChatMessage above, so this line must set dataCase_ to 11. Otherwise
                // later casts would read a ChatMessage as a ChatMessage2.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.dataCase_ != 0) {
                    this.dataCase_ = other.dataCase_;
                }
                return this;
            // Reads fields until the stream ends. Each tag is the field number times 8 plus the
            // wire type: every payload uses wire type 2 (length-delimited), lt_ also uses 2, and
            // lv_ uses 0 (varint).
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input. That sets done, so an empty byte
                        // array yields a packet with nothing set.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2. When the packet already holds a
                            // ConnectRequest, the new one is merged into a builder of the old one,
                            // following the protobuf rule that repeated occurrences of a message
                            // field merge. Otherwise the parsed message simply replaces whatever
                            // payload was there, even one of another type.
                            case 10:
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (this.dataCase_ == 1) {
                                    // The builder must be taken before readMessage overwrites
                                    // data_; afterwards the old payload would no longer be
                                    // reachable.
                                    subBuilder = (ConnectRequestBuilder) ((ConnectRequest) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ConnectRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ConnectRequest) this.data_);
                                    // buildPartial is used so that a payload missing required
                                    // parts is still accepted here.
                                    this.data_ = subBuilder.buildPartial();
                                }
                                // The case is set after the read. If readMessage throws, dataCase_
                                // is not updated by this branch.
                                this.dataCase_ = 1;
                                break;
                            // Tag 18 is field 2, holding a Response.
                            case 18:
                                GeneratedMessageLite.Builder subBuilder2 = null;
                                if (this.dataCase_ == 2) {
                                    subBuilder2 = (ResponseBuilder) ((Response) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(Response.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom((Response) this.data_);
                                    this.data_ = subBuilder2.buildPartial();
                                }
                                this.dataCase_ = 2;
                                break;
                            // Tag 26 is field 3, holding a SendAck.
                            case 26:
                                GeneratedMessageLite.Builder subBuilder3 = null;
                                if (this.dataCase_ == 3) {
                                    subBuilder3 = (SendAck.Builder) ((SendAck) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(SendAck.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom((SendAck) this.data_);
                                    this.data_ = subBuilder3.buildPartial();
                                }
                                this.dataCase_ = 3;
                                break;
                            // Tag 34 is field 4, holding a Disconnect.
                            case 34:
                                GeneratedMessageLite.Builder subBuilder4 = null;
                                if (this.dataCase_ == 4) {
                                    subBuilder4 = (DisconnectBuilder) ((Disconnect) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(Disconnect.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom((Disconnect) this.data_);
                                    this.data_ = subBuilder4.buildPartial();
                                }
                                this.dataCase_ = 4;
                                break;
                            // Tag 42 is field 5, holding an EmptyMessage.
                            case 42:
                                GeneratedMessageLite.Builder subBuilder5 = null;
                                if (this.dataCase_ == 5) {
                                    subBuilder5 = (EmptyMessage.Builder) ((EmptyMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(EmptyMessage.parser(), extensionRegistry);
                                if (subBuilder5 != null) {
                                    subBuilder5.mergeFrom((EmptyMessage) this.data_);
                                    this.data_ = subBuilder5.buildPartial();
                                }
                                this.dataCase_ = 5;
                                break;
                            // Tag 50 is field 6, holding a LastViewMap. This tag value is
                            // unrelated to field 50, which arrives as tag 402.
                            case 50:
                                GeneratedMessageLite.Builder subBuilder6 = null;
                                if (this.dataCase_ == 6) {
                                    subBuilder6 = (LastViewMapBuilder) ((LastViewMap) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(LastViewMap.parser(), extensionRegistry);
                                if (subBuilder6 != null) {
                                    subBuilder6.mergeFrom((LastViewMap) this.data_);
                                    this.data_ = subBuilder6.buildPartial();
                                }
                                this.dataCase_ = 6;
                                break;
                            // Tag 58 is field 7, holding an Ack.
                            case 58:
                                GeneratedMessageLite.Builder subBuilder7 = null;
                                if (this.dataCase_ == 7) {
                                    subBuilder7 = (AckBuilder) ((Ack) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(Ack.parser(), extensionRegistry);
                                if (subBuilder7 != null) {
                                    subBuilder7.mergeFrom((Ack) this.data_);
                                    this.data_ = subBuilder7.buildPartial();
                                }
                                this.dataCase_ = 7;
                                break;
                            // Tag 66 is field 8, holding a Fin.
                            case 66:
                                GeneratedMessageLite.Builder subBuilder8 = null;
                                if (this.dataCase_ == 8) {
                                    subBuilder8 = (FinBuilder) ((Fin) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(Fin.parser(), extensionRegistry);
                                if (subBuilder8 != null) {
                                    subBuilder8.mergeFrom((Fin) this.data_);
                                    this.data_ = subBuilder8.buildPartial();
                                }
                                this.dataCase_ = 8;
                                break;
                            // Tag 74 is field 9, holding a CustomMessage.
                            case 74:
                                GeneratedMessageLite.Builder subBuilder9 = null;
                                if (this.dataCase_ == 9) {
                                    subBuilder9 = (CustomMessage.Builder) ((CustomMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(CustomMessage.parser(), extensionRegistry);
                                if (subBuilder9 != null) {
                                    subBuilder9.mergeFrom((CustomMessage) this.data_);
                                    this.data_ = subBuilder9.buildPartial();
                                }
                                this.dataCase_ = 9;
                                break;
                            // Tag 82 is field 10, holding a ChatMessage2.
                            case 82:
                                GeneratedMessageLite.Builder subBuilder10 = null;
                                if (this.dataCase_ == 10) {
                                    subBuilder10 = (ChatMessage2.Builder) ((ChatMessage2) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ChatMessage2.parser(), extensionRegistry);
                                if (subBuilder10 != null) {
                                    subBuilder10.mergeFrom((ChatMessage2) this.data_);
                                    this.data_ = subBuilder10.buildPartial();
                                }
                                this.dataCase_ = 10;
                                break;
                            // Tag 90 is field 11, holding a ChatMessage, which is read through
                            // that type's getParser rather than parser().
                            case 90:
                                GeneratedMessageLite.Builder subBuilder11 = null;
                                if (this.dataCase_ == 11) {
                                    subBuilder11 = (ChatMessage.Builder) ((ChatMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ChatMessage.getParser(), extensionRegistry);
                                if (subBuilder11 != null) {
                                    subBuilder11.mergeFrom((ChatMessage) this.data_);
                                    this.data_ = subBuilder11.buildPartial();
                                }
                                this.dataCase_ = 11;
                                break;
                            // Tag 98 is field 12, holding a RecallMessage.
                            case 98:
                                GeneratedMessageLite.Builder subBuilder12 = null;
                                if (this.dataCase_ == 12) {
                                    subBuilder12 = (RecallMessage.Builder) ((RecallMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(RecallMessage.parser(), extensionRegistry);
                                if (subBuilder12 != null) {
                                    subBuilder12.mergeFrom((RecallMessage) this.data_);
                                    this.data_ = subBuilder12.buildPartial();
                                }
                                this.dataCase_ = 12;
                                break;
                            // Tag 106 is field 13, holding a GroupRecallMessage.
                            case 106:
                                GeneratedMessageLite.Builder subBuilder13 = null;
                                if (this.dataCase_ == 13) {
                                    subBuilder13 = (GroupRecallMessage.Builder) ((GroupRecallMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(GroupRecallMessage.parser(), extensionRegistry);
                                if (subBuilder13 != null) {
                                    subBuilder13.mergeFrom((GroupRecallMessage) this.data_);
                                    this.data_ = subBuilder13.buildPartial();
                                }
                                this.dataCase_ = 13;
                                break;
                            // Tag 114 is field 14, holding a MessageMeta.
                            case 114:
                                GeneratedMessageLite.Builder subBuilder14 = null;
                                if (this.dataCase_ == 14) {
                                    subBuilder14 = (MessageMeta.Builder) ((MessageMeta) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(MessageMeta.parser(), extensionRegistry);
                                if (subBuilder14 != null) {
                                    subBuilder14.mergeFrom((MessageMeta) this.data_);
                                    this.data_ = subBuilder14.buildPartial();
                                }
                                this.dataCase_ = 14;
                                break;
                            // Tag 122 is field 15, the last field whose tag fits in a one-byte
                            // varint, since 15 * 8 + 2 = 122 is below 128.
                            case 122:
                                GeneratedMessageLite.Builder subBuilder15 = null;
                                if (this.dataCase_ == 15) {
                                    subBuilder15 = (BadgeStateBuilder) ((BadgeState) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(BadgeState.parser(), extensionRegistry);
                                if (subBuilder15 != null) {
                                    subBuilder15.mergeFrom((BadgeState) this.data_);
                                    this.data_ = subBuilder15.buildPartial();
                                }
                                this.dataCase_ = 15;
                                break;
                            // Tag 130 is field 16 (16 * 8 + 2). From here on, every tag takes two
                            // bytes on the wire.
                            case 130:
                                GeneratedMessageLite.Builder subBuilder16 = null;
                                if (this.dataCase_ == 16) {
                                    subBuilder16 = (MessageReceipt.Builder) ((MessageReceipt) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(MessageReceipt.parser(), extensionRegistry);
                                if (subBuilder16 != null) {
                                    subBuilder16.mergeFrom((MessageReceipt) this.data_);
                                    this.data_ = subBuilder16.buildPartial();
                                }
                                this.dataCase_ = 16;
                                break;
                            // Tag 138 is field 17, holding a MessageInfo.
                            case 138:
                                GeneratedMessageLite.Builder subBuilder17 = null;
                                if (this.dataCase_ == 17) {
                                    subBuilder17 = (MessageInfo.Builder) ((MessageInfo) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(MessageInfo.parser(), extensionRegistry);
                                if (subBuilder17 != null) {
                                    subBuilder17.mergeFrom((MessageInfo) this.data_);
                                    this.data_ = subBuilder17.buildPartial();
                                }
                                this.dataCase_ = 17;
                                break;
                            // Tag 146 is field 18, holding an ImMessage read through getParser.
                            case 146:
                                GeneratedMessageLite.Builder subBuilder18 = null;
                                if (this.dataCase_ == 18) {
                                    subBuilder18 = (ImMessage.Builder) ((ImMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ImMessage.getParser(), extensionRegistry);
                                if (subBuilder18 != null) {
                                    subBuilder18.mergeFrom((ImMessage) this.data_);
                                    this.data_ = subBuilder18.buildPartial();
                                }
                                this.dataCase_ = 18;
                                break;
                            // Tag 154 is field 19, holding a RoomMessage.
                            case 154:
                                GeneratedMessageLite.Builder subBuilder19 = null;
                                if (this.dataCase_ == 19) {
                                    subBuilder19 = (RoomMessage.Builder) ((RoomMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(RoomMessage.parser(), extensionRegistry);
                                if (subBuilder19 != null) {
                                    subBuilder19.mergeFrom((RoomMessage) this.data_);
                                    this.data_ = subBuilder19.buildPartial();
                                }
                                this.dataCase_ = 19;
                                break;
                            // Tag 162 is field 20, holding a RoomRequest.
                            case 162:
                                GeneratedMessageLite.Builder subBuilder20 = null;
                                if (this.dataCase_ == 20) {
                                    subBuilder20 = (RoomRequest.Builder) ((RoomRequest) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(RoomRequest.parser(), extensionRegistry);
                                if (subBuilder20 != null) {
                                    subBuilder20.mergeFrom((RoomRequest) this.data_);
                                    this.data_ = subBuilder20.buildPartial();
                                }
                                this.dataCase_ = 20;
                                break;
                            // Tag 402 is field 50 (50 * 8 + 2 = 402), holding a ClientConfig,
                            // stored as case 50.
                            case 402:
                                GeneratedMessageLite.Builder subBuilder21 = null;
                                if (this.dataCase_ == 50) {
                                    subBuilder21 = (ClientConfig.Builder) ((ClientConfig) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ClientConfig.parser(), extensionRegistry);
                                if (subBuilder21 != null) {
                                    subBuilder21.mergeFrom((ClientConfig) this.data_);
                                    this.data_ = subBuilder21.buildPartial();
                                }
                                this.dataCase_ = 50;
                                break;
                            // Tag 410 is field 51, holding an EmptyMessage4, whose builder class
                            // is EmptyMessage4.EmptyMessageBuilder.
                            case 410:
                                GeneratedMessageLite.Builder subBuilder22 = null;
                                if (this.dataCase_ == 51) {
                                    subBuilder22 = (EmptyMessage4.EmptyMessageBuilder) ((EmptyMessage4) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(EmptyMessage4.parser(), extensionRegistry);
                                if (subBuilder22 != null) {
                                    subBuilder22.mergeFrom((EmptyMessage4) this.data_);
                                    this.data_ = subBuilder22.buildPartial();
                                }
                                this.dataCase_ = 51;
                                break;
                            // Tag 418 is field 52, holding a TagList.
                            case 418:
                                GeneratedMessageLite.Builder subBuilder23 = null;
                                if (this.dataCase_ == 52) {
                                    subBuilder23 = (TagList.Builder) ((TagList) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(TagList.parser(), extensionRegistry);
                                if (subBuilder23 != null) {
                                    subBuilder23.mergeFrom((TagList) this.data_);
                                    this.data_ = subBuilder23.buildPartial();
                                }
                                this.dataCase_ = 52;
                                break;
                            // Tag 426 is field 53, holding an EmptyMessage3.
                            case 426:
                                GeneratedMessageLite.Builder subBuilder24 = null;
                                if (this.dataCase_ == 53) {
                                    subBuilder24 = (EmptyMessage3.Builder) ((EmptyMessage3) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(EmptyMessage3.parser(), extensionRegistry);
                                if (subBuilder24 != null) {
                                    subBuilder24.mergeFrom((EmptyMessage3) this.data_);
                                    this.data_ = subBuilder24.buildPartial();
                                }
                                this.dataCase_ = 53;
                                break;
                            // Tag 434 is field 54, holding an EnableMessage.
                            case 434:
                                GeneratedMessageLite.Builder subBuilder25 = null;
                                if (this.dataCase_ == 54) {
                                    subBuilder25 = (EnableMessage.EnableMessageBuilder) ((EnableMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(EnableMessage.parser(), extensionRegistry);
                                if (subBuilder25 != null) {
                                    subBuilder25.mergeFrom((EnableMessage) this.data_);
                                    this.data_ = subBuilder25.buildPartial();
                                }
                                this.dataCase_ = 54;
                                break;
                            // Tag 442 is field 55, holding a LevelMessage.
                            case 442:
                                GeneratedMessageLite.Builder subBuilder26 = null;
                                if (this.dataCase_ == 55) {
                                    subBuilder26 = (LevelMessage.LevelMessageBuilder) ((LevelMessage) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(LevelMessage.parser(), extensionRegistry);
                                if (subBuilder26 != null) {
                                    subBuilder26.mergeFrom((LevelMessage) this.data_);
                                    this.data_ = subBuilder26.buildPartial();
                                }
                                this.dataCase_ = 55;
                                break;
                            // Tag 450 is field 56, holding a ReportSettings.
                            case 450:
                                GeneratedMessageLite.Builder subBuilder27 = null;
                                if (this.dataCase_ == 56) {
                                    subBuilder27 = (ReportSettings.Builder) ((ReportSettings) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ReportSettings.parser(), extensionRegistry);
                                if (subBuilder27 != null) {
                                    subBuilder27.mergeFrom((ReportSettings) this.data_);
                                    this.data_ = subBuilder27.buildPartial();
                                }
                                this.dataCase_ = 56;
                                break;
                            // Tag 458 is field 57 (57 * 8 + 2), holding a ReportConfig, the last
                            // payload case.
                            case 458:
                                GeneratedMessageLite.Builder subBuilder28 = null;
                                if (this.dataCase_ == 57) {
                                    subBuilder28 = (ReportConfig.Builder) ((ReportConfig) this.data_).toBuilder();
                                }
                                this.data_ = input.readMessage(ReportConfig.parser(), extensionRegistry);
                                if (subBuilder28 != null) {
                                    subBuilder28.mergeFrom((ReportConfig) this.data_);
                                    this.data_ = subBuilder28.buildPartial();
                                }
                                this.dataCase_ = 57;
                                break;
                            // Tag 810 is field 101 with wire type 2 (101 * 8 + 2). A later
                            // occurrence overwrites an earlier one, and bytes that are not valid
                            // UTF-8 make the read throw InvalidProtocolBufferException.
                            case 810:
                                this.lt_ = input.readStringRequireUtf8();
                                break;
                            // Tag 816 is field 102 with wire type 0 (102 * 8). The last value read
                            // wins.
                            case 816:
                                this.lv_ = input.readInt64();
                                break;
                            // Unknown tags, including numbers 21 to 49, are skipped and not stored
                            // anywhere, so they do not reappear when this packet is written out.
                            // skipField returns false on an end-group tag, which ends the loop as
                            // if input had ended.
                            default:
                                if (input.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Breaks out of the switch so that the shared return below hands back
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check avoids locking once the parser exists. The second check, inside
                // the lock, stops two threads that both saw null from each creating a parser.
                if (PARSER == null) {
                    synchronized (Packet.class) {
                        if (PARSER == null) {
                            // The parser creates new packets from DEFAULT_INSTANCE and fills them
                            // through MERGE_FROM_STREAM above.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any method kind not handled above is rejected rather than silently ignored.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the stored MessageMeta only when case 14 is set, and MessageMeta.getDefault()
     * otherwise, so callers cannot tell an unset payload from an empty one without checking
     * dataCase_.
     */
    public final MessageMeta getMsgRead() {
        if (this.dataCase_ == 14) {
            return (MessageMeta) this.data_;
        }
        return MessageMeta.getDefault();
    }

    /**
     * Case 18 accessor. It falls back to ImMessage's default instance, never null.
     */
    public final ImMessage getRoomMsg() {
        if (this.dataCase_ == 18) {
            return (ImMessage) this.data_;
        }
        return ImMessage.getDefaultInstance();
    }

    /**
     * Writes straight into the given instance, so it must only be called on a packet that is not
     * shared, as Builder ensures by calling copyOnWrite first. The null check runs before any
     * write, so a null value leaves the packet unchanged. data_ and dataCase_ are set together,
     * which keeps their pairing intact.
     */
    public static void setAuth(Packet instance, ConnectRequest value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 1;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 14.
     */
    public static void setMsgRead(Packet instance, MessageMeta value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 14;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 15.
     */
    public static void setBadge(Packet instance, BadgeState value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 15;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 16.
     */
    public static void setDelMsg(Packet instance, MessageReceipt value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 16;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 17.
     */
    public static void setDelGMsg(Packet instance, MessageInfo value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 17;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 18.
     */
    public static void setRoomMsg(Packet instance, ImMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 18;
            return;
        }
        throw new NullPointerException();
    }

    static {
        // Runs once, at class initialization. The default must be assigned before any builder or
        // parser is made, since both start from DEFAULT_INSTANCE. makeImmutable reaches
        // MAKE_IMMUTABLE in dynamicMethod, which has nothing to freeze here.
        Packet defaultInstance = new Packet();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * toBuilder on the default instance goes through NEW_BUILDER, which returns the Builder
     * created with the ignored byte argument.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Parses a complete byte array. Malformed input, such as a truncated length-delimited payload,
     * throws InvalidProtocolBufferException instead of returning a partial packet. An empty array
     * yields a packet with nothing set.
     */
    public static Packet parseFromBytes(byte[] bytes) throws InvalidProtocolBufferException {
        return (Packet) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    /**
     * Returns the one shared, frozen empty packet; every call returns the same object.
     */
    public static Packet getDefaultPacket() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means not
     * yet computed. For example, a packet with only lv_ = 1 takes 2 bytes for tag 816 and 1 byte
     * for the varint value: 3 in all.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // At most one of the following payload branches can match, since dataCase_ holds a single
        // value. They are tested in field-number order, the same order writeTo uses.
        // computeMessageSize counts the tag, a length prefix and the message body: a ChatMessage2
        // of 5 bytes under field 10 costs 1 + 1 + 5 = 7 bytes.
        if (this.dataCase_ == 1) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, (ConnectRequest) this.data_);
        }
        if (this.dataCase_ == 2) {
            size2 += CodedOutputStream.computeMessageSize(2, (Response) this.data_);
        }
        if (this.dataCase_ == 3) {
            size2 += CodedOutputStream.computeMessageSize(3, (SendAck) this.data_);
        }
        if (this.dataCase_ == 4) {
            size2 += CodedOutputStream.computeMessageSize(4, (Disconnect) this.data_);
        }
        if (this.dataCase_ == 5) {
            size2 += CodedOutputStream.computeMessageSize(5, (EmptyMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            size2 += CodedOutputStream.computeMessageSize(6, (LastViewMap) this.data_);
        }
        if (this.dataCase_ == 7) {
            size2 += CodedOutputStream.computeMessageSize(7, (Ack) this.data_);
        }
        if (this.dataCase_ == 8) {
            size2 += CodedOutputStream.computeMessageSize(8, (Fin) this.data_);
        }
        if (this.dataCase_ == 9) {
            size2 += CodedOutputStream.computeMessageSize(9, (CustomMessage) this.data_);
        }
        if (this.dataCase_ == 10) {
            size2 += CodedOutputStream.computeMessageSize(10, (ChatMessage2) this.data_);
        }
        if (this.dataCase_ == 11) {
            size2 += CodedOutputStream.computeMessageSize(11, (ChatMessage) this.data_);
        }
        if (this.dataCase_ == 12) {
            size2 += CodedOutputStream.computeMessageSize(12, (RecallMessage) this.data_);
        }
        if (this.dataCase_ == 13) {
            size2 += CodedOutputStream.computeMessageSize(13, (GroupRecallMessage) this.data_);
        }
        if (this.dataCase_ == 14) {
            size2 += CodedOutputStream.computeMessageSize(14, (MessageMeta) this.data_);
        }
        if (this.dataCase_ == 15) {
            size2 += CodedOutputStream.computeMessageSize(15, (BadgeState) this.data_);
        }
        if (this.dataCase_ == 16) {
            size2 += CodedOutputStream.computeMessageSize(16, (MessageReceipt) this.data_);
        }
        if (this.dataCase_ == 17) {
            size2 += CodedOutputStream.computeMessageSize(17, (MessageInfo) this.data_);
        }
        if (this.dataCase_ == 18) {
            size2 += CodedOutputStream.computeMessageSize(18, (ImMessage) this.data_);
        }
        if (this.dataCase_ == 19) {
            size2 += CodedOutputStream.computeMessageSize(19, (RoomMessage) this.data_);
        }
        if (this.dataCase_ == 20) {
            size2 += CodedOutputStream.computeMessageSize(20, (RoomRequest) this.data_);
        }
        // Field 50 and above need a two-byte tag, so the same 5-byte payload here would cost 2 + 1
        // + 5 = 8 bytes.
        if (this.dataCase_ == 50) {
            size2 += CodedOutputStream.computeMessageSize(50, (ClientConfig) this.data_);
        }
        if (this.dataCase_ == 51) {
            size2 += CodedOutputStream.computeMessageSize(51, (EmptyMessage4) this.data_);
        }
        if (this.dataCase_ == 52) {
            size2 += CodedOutputStream.computeMessageSize(52, (TagList) this.data_);
        }
        if (this.dataCase_ == 53) {
            size2 += CodedOutputStream.computeMessageSize(53, (EmptyMessage3) this.data_);
        }
        if (this.dataCase_ == 54) {
            size2 += CodedOutputStream.computeMessageSize(54, (EnableMessage) this.data_);
        }
        if (this.dataCase_ == 55) {
            size2 += CodedOutputStream.computeMessageSize(55, (LevelMessage) this.data_);
        }
        if (this.dataCase_ == 56) {
            size2 += CodedOutputStream.computeMessageSize(56, (ReportSettings) this.data_);
        }
        if (this.dataCase_ == 57) {
            size2 += CodedOutputStream.computeMessageSize(57, (ReportConfig) this.data_);
        }
        // Mirrors writeTo, which skips an empty lt_. For example, lt_ = "ab" adds 2 bytes of tag,
        // 1 byte of length and 2 bytes of text, 5 in all.
        if (!this.lt_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(101, this.lt_);
        }
        // The value is read once into a local. Only non-zero values are counted, matching the
        // check in writeTo.
        long lv = this.lv_;
        if (lv != 0) {
            size2 += CodedOutputStream.computeInt64Size(102, lv);
        }
        // Cached before returning, so later calls on the same packet return this value without
        // walking the fields again.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Writes fields in ascending field-number order: the one payload if set, then lt_, then lv_.
     * The bytes written must match getSerializedSize exactly, because callers use that size to
     * allocate or frame the output.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each cast relies on data_ holding the type that belongs to its case. Only the branch
        // equal to dataCase_ runs.
        if (this.dataCase_ == 1) {
            output.writeMessage(1, (ConnectRequest) this.data_);
        }
        if (this.dataCase_ == 2) {
            output.writeMessage(2, (Response) this.data_);
        }
        if (this.dataCase_ == 3) {
            output.writeMessage(3, (SendAck) this.data_);
        }
        if (this.dataCase_ == 4) {
            output.writeMessage(4, (Disconnect) this.data_);
        }
        if (this.dataCase_ == 5) {
            output.writeMessage(5, (EmptyMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            output.writeMessage(6, (LastViewMap) this.data_);
        }
        if (this.dataCase_ == 7) {
            output.writeMessage(7, (Ack) this.data_);
        }
        if (this.dataCase_ == 8) {
            output.writeMessage(8, (Fin) this.data_);
        }
        if (this.dataCase_ == 9) {
            output.writeMessage(9, (CustomMessage) this.data_);
        }
        if (this.dataCase_ == 10) {
            output.writeMessage(10, (ChatMessage2) this.data_);
        }
        if (this.dataCase_ == 11) {
            output.writeMessage(11, (ChatMessage) this.data_);
        }
        if (this.dataCase_ == 12) {
            output.writeMessage(12, (RecallMessage) this.data_);
        }
        if (this.dataCase_ == 13) {
            output.writeMessage(13, (GroupRecallMessage) this.data_);
        }
        if (this.dataCase_ == 14) {
            output.writeMessage(14, (MessageMeta) this.data_);
        }
        if (this.dataCase_ == 15) {
            output.writeMessage(15, (BadgeState) this.data_);
        }
        if (this.dataCase_ == 16) {
            output.writeMessage(16, (MessageReceipt) this.data_);
        }
        if (this.dataCase_ == 17) {
            output.writeMessage(17, (MessageInfo) this.data_);
        }
        if (this.dataCase_ == 18) {
            output.writeMessage(18, (ImMessage) this.data_);
        }
        if (this.dataCase_ == 19) {
            output.writeMessage(19, (RoomMessage) this.data_);
        }
        if (this.dataCase_ == 20) {
            output.writeMessage(20, (RoomRequest) this.data_);
        }
        if (this.dataCase_ == 50) {
            output.writeMessage(50, (ClientConfig) this.data_);
        }
        if (this.dataCase_ == 51) {
            output.writeMessage(51, (EmptyMessage4) this.data_);
        }
        if (this.dataCase_ == 52) {
            output.writeMessage(52, (TagList) this.data_);
        }
        if (this.dataCase_ == 53) {
            output.writeMessage(53, (EmptyMessage3) this.data_);
        }
        if (this.dataCase_ == 54) {
            output.writeMessage(54, (EnableMessage) this.data_);
        }
        if (this.dataCase_ == 55) {
            output.writeMessage(55, (LevelMessage) this.data_);
        }
        if (this.dataCase_ == 56) {
            output.writeMessage(56, (ReportSettings) this.data_);
        }
        if (this.dataCase_ == 57) {
            output.writeMessage(57, (ReportConfig) this.data_);
        }
        // An empty lt_ is skipped. A reader of the bytes then sees no field 101 and keeps its own
        // default of "", so the round trip gives back the same value.
        if (!this.lt_.isEmpty()) {
            output.writeString(101, this.lt_);
        }
        // A zero lv_ is skipped for the same reason, and parses back as 0.
        long lv = this.lv_;
        if (lv != 0) {
            output.writeInt64(102, lv);
        }
    }

    /**
     * Case 9 accessor. It falls back to CustomMessage's default instance.
     */
    public final CustomMessage getCustomMsg() {
        if (this.dataCase_ == 9) {
            return (CustomMessage) this.data_;
        }
        return CustomMessage.getDefaultInstance();
    }

    /**
     * Case 10 accessor. It falls back to ChatMessage2.getDefault().
     */
    public final ChatMessage2 getMsg() {
        if (this.dataCase_ == 10) {
            return (ChatMessage2) this.data_;
        }
        return ChatMessage2.getDefault();
    }

    /**
     * Case 11 accessor. It falls back to ChatMessage's default instance.
     */
    public final ChatMessage getGMsg() {
        if (this.dataCase_ == 11) {
            return (ChatMessage) this.data_;
        }
        return ChatMessage.getDefaultInstance();
    }

    /**
     * Case 13 accessor. It falls back to GroupRecallMessage's default instance when any other case
     * is set.
     */
    public final GroupRecallMessage getRecallGMsg() {
        if (this.dataCase_ == 13) {
            return (GroupRecallMessage) this.data_;
        }
        return GroupRecallMessage.getDefaultInstance();
    }

    /**
     * Case 12 accessor. It falls back to RecallMessage's default instance.
     */
    public final RecallMessage getRecallMsg() {
        if (this.dataCase_ == 12) {
            return (RecallMessage) this.data_;
        }
        return RecallMessage.getDefaultInstance();
    }

    /**
     * Same rules as setAuth, for case 9: the null check runs before any write, and both fields
     * change together.
     */
    public static void setCustomMsg(Packet instance, CustomMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 9;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 10.
     */
    public static void setMsg(Packet instance, ChatMessage2 value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 10;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 11.
     */
    public static void setGMsg(Packet instance, ChatMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 11;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 12.
     */
    public static void setRecallMsg(Packet instance, RecallMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 12;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 13.
     */
    public static void setRecallGMsg(Packet instance, GroupRecallMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 13;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 19.
     */
    public static void setJoinRoom(Packet instance, RoomMessage value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 19;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same rules as setAuth, for case 20, the highest of the non-debug payload numbers.
     */
    public static void setQuitRoom(Packet instance, RoomRequest value) {
        if (value != null) {
            instance.data_ = value;
            instance.dataCase_ = 20;
            return;
        }
        throw new NullPointerException();
    }
}
