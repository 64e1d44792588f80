/*
 * Holds one chat message as a protobuf-lite value: at most one payload taken from seven
 * sub-message types, plus an id, a timestamp, two address strings and two string-to-string maps.
 * Builders call copyOnWrite and then route each setter through a static assign or mutable-map
 * helper on the outer class. The library drives parsing, merging, freezing and parser creation
 * through dynamicMethod. getSerializedSize and writeTo must test the same fields in the same order
 * so the written bytes match the computed size. A field that holds its default (empty string,
 * zero, no payload, empty map) is left off the wire.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class ChatMessage2 extends GeneratedMessageLite<ChatMessage2, ChatMessage2.Builder> implements ChatMessageOrBuilder2 {
    /**
     * Protobuf field numbers: 1 to 7 are the payload members, 51 to 54 the scalar headers, and 100
     * and 101 the two maps. The wire tags in the stream parser are these numbers times eight plus
     * a wire type.
     */
    public static final int AUDIO_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Shared empty message, frozen in the static block below; builders and newBuilder start from
     * it.
     */
    private static final ChatMessage2 DEFAULT_INSTANCE = new ChatMessage2();
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock hands other threads a
     * fully built parser.
     */
    private static volatile Parser<ChatMessage2> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    /**
     * Only ever ORed with another message's bits during a merge.
     */
    private int bitField0_;
    /**
     * Number of the payload member held in data_, 1 to 7, or 0 for none; it and data_ must change
     * together.
     */
    public int dataCase_ = 0;
    /**
     * Holds whichever sub-message dataCase_ names; readers cast it by that number, so a mismatch
     * would throw ClassCastException.
     */
    public Object data_;
    /**
     * Both maps start as the library's shared empty field and are swapped for a mutable copy
     * before the first write.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    public MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();
    /**
     * An empty string or a zero time is treated as absent: it is not written and does not override
     * another value when merging.
     */
    public String id_ = "";
    public long time_;
    public String fr_ = "";
    public String to_ = "";

    /**
     * Names which payload member is set; each value matches its field number, with 0 for none.
     */
    public enum DataCase implements Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        
        private final int value;

        private DataCase(int value) {
            this.value = value;
        }

        /**
         * Turns a stored dataCase_ back into its constant; any number outside 0 to 7 yields null.
         */
        public static DataCase forNumber(int value) {
            switch (value) {
                case 0:
                    return DATA_NOT_SET;
                case 1:
                    return RAW;
                case 2:
                    return TEXT;
                case 3:
                    return IMAGE;
                case 4:
                    return AUDIO;
                case 5:
                    return VIDEO;
                case 6:
                    return FILE;
                case 7:
                    return LOCATION;
                default:
                    return null;
            }
        }

        /**
         * Returns the field number, for example 4 for AUDIO.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Entry codec for field 100, with string keys and values that default to empty; it parses,
     * sizes and writes each map entry as a nested key/value message.
     */
    public static final class ExtraEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Same codec as ExtraEntry, kept separately for field 101.
     */
    public static final class InterExtraEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Every setter calls copyOnWrite before mutating, so an instance already returned by build is
     * copied rather than edited, then delegates to a static helper on the outer class.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ChatMessage2, Builder> implements ChatMessageOrBuilder2 {
        /**
         * The byte argument is ignored; this is the constructor that NEW_BUILDER calls.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(ChatMessage2.getDefaultInstance());
        }

        /**
         * Setting any payload member replaces whatever member was held before, because all seven
         * share data_ and dataCase_; a null value throws NullPointerException.
         */
        public final Builder setRaw(DataPacket value) {
            copyOnWrite();
            ChatMessage2.assignRaw((ChatMessage2) this.instance, (DataPacket) value);
            return this;
        }

        public final Builder setText(TextMessage value) {
            copyOnWrite();
            ChatMessage2.assignText((ChatMessage2) this.instance, (TextMessage) value);
            return this;
        }

        public final Builder setImage(ImageContent value) {
            copyOnWrite();
            ChatMessage2.assignImage((ChatMessage2) this.instance, (ImageContent) value);
            return this;
        }

        public final Builder setAudio(AudioMessage value) {
            copyOnWrite();
            ChatMessage2.assignAudio((ChatMessage2) this.instance, (AudioMessage) value);
            return this;
        }

        public final Builder setVideo(VideoMessage value) {
            copyOnWrite();
            ChatMessage2.assignVideo((ChatMessage2) this.instance, (VideoMessage) value);
            return this;
        }

        public final Builder setFile(FileAttachment value) {
            copyOnWrite();
            ChatMessage2.assignFile((ChatMessage2) this.instance, (FileAttachment) value);
            return this;
        }

        public final Builder setLocation(LocationContent value) {
            copyOnWrite();
            ChatMessage2.assignLocation((ChatMessage2) this.instance, (LocationContent) value);
            return this;
        }

        /**
         * Null throws NullPointerException; an empty string leaves the id absent on the wire.
         */
        public final Builder setId(String value) {
            copyOnWrite();
            ChatMessage2.assignId((ChatMessage2) this.instance, (String) value);
            return this;
        }

        /**
         * Zero cannot be told apart from unset and is not serialized.
         */
        public final Builder setTime(long value) {
            copyOnWrite();
            ChatMessage2.assignTime((ChatMessage2) this.instance, (long) value);
            return this;
        }

        public final Builder setFr(String value) {
            copyOnWrite();
            ChatMessage2.assignFr((ChatMessage2) this.instance, (String) value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            ChatMessage2.assignTo((ChatMessage2) this.instance, (String) value);
            return this;
        }

        /**
         * Returns a read-only view over the map held by the current instance, without copying its
         * entries.
         */
        public final Map<String, String> getInterExtraMap() {
            return Collections.unmodifiableMap(Collections.unmodifiableMap(((ChatMessage2) this.instance).interExtra_));
        }

        /**
         * Adds or overwrites entries key by key; on a duplicate key the value from the argument
         * wins.
         */
        public final Builder putAllExtra(Map<String, String> value) {
            copyOnWrite();
            ChatMessage2.mutableExtraMap((ChatMessage2) this.instance).putAll(value);
            return this;
        }

        /**
         * An existing key is overwritten with the new value.
         */
        public final Builder putInterExtra(String key, String value) {
            copyOnWrite();
            ChatMessage2.mutableInterExtraMap((ChatMessage2) this.instance).put(key, value);
            return this;
        }

        public final Builder putAllInterExtra(Map<String, String> value) {
            copyOnWrite();
            ChatMessage2.mutableInterExtraMap((ChatMessage2) this.instance).putAll(value);
            return this;
        }
    }

    /**
     * Single entry point the protobuf-lite runtime calls for lifecycle operations; cases that
     * leave the switch by break return the default instance at the end.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Fresh instance with every field at its default, used as the target for parsing and
            // for builder copies.
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage2();
            // Answers without inspecting any field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes both maps; after this the mutable-map helpers copy a map before any write
            // reaches it.
            case MAKE_IMMUTABLE:
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            // Merges other into this field by field; the visitor is told whether each side holds a
            // non-default value and returns the value to keep.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ChatMessage2 other = (ChatMessage2) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long time = this.time_;
                // A time of 0 counts as unset, the same rule writeTo uses.
                boolean otherHasTime = other.time_ != 0;
                this.time_ = visitor.visitLong(time != 0, time, otherHasTime, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                // Map handling is left entirely to the visitor; no presence flags are passed.
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.interExtra_);
                // For a payload member this becomes true when this message already holds the same
                // member as other, letting the visitor combine the two sub-messages instead of
                // just taking other's.
                boolean sameCase = false;
                switch (DataCase.forNumber(other.dataCase_)) {
                    case RAW:
                        if (this.dataCase_ == 1) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case TEXT:
                        if (this.dataCase_ == 2) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case IMAGE:
                        if (this.dataCase_ == 3) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case AUDIO:
                        if (this.dataCase_ == 4) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case VIDEO:
                        if (this.dataCase_ == 5) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case FILE:
                        if (this.dataCase_ == 6) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    case LOCATION:
                        if (this.dataCase_ == 7) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, other.data_);
                        break;
                    // Here the flag passed is whether this message holds any member at all, while
                    // other holds none.
                    case DATA_NOT_SET:
                        if (this.dataCase_ != 0) {
                            sameCase = true;
                        }
                        visitor.visitOneofNotSet(sameCase);
                        break;
                }
                // Only a merge copies the payload case and presence bits, and a case of 0 on other
                // keeps this message's payload. For example, merging a TEXT message into a RAW one
                // takes data_ from other and sets dataCase_ to 2.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.dataCase_ != 0) {
                        this.dataCase_ = other.dataCase_;
                    }
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            // Reads fields until the input ends; a repeated scalar overwrites the earlier value,
            // while a repeated payload of the same member is merged into it.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        GeneratedMessageLite.Builder builder;
                        // Each tag packs field number and wire type as number times eight plus
                        // type.
                        int tag = input.readTag();
                        MapFieldLite<String, String> mapFieldLite;
                        switch (tag) {
                            // Tag 0 means the input is exhausted.
                            case 0:
                                done = true;
                                continue;
                            // Field 1, length-delimited: 1 times 8 plus 2 is 10. The same pattern
                            // gives 18, 26 and so on up to 58 for field 7.
                            case 10:
                                // If a RAW payload is already held, its contents are kept in a
                                // builder so the newly read one merges over it rather than
                                // replacing it.
                                if (this.dataCase_ == 1) {
                                    builder = (DataPacket.Builder) ((DataPacket) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(DataPacket.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((DataPacket) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                // The case number is set only after readMessage returns, so a read
                                // that throws leaves both data_ and dataCase_ as they were.
                                this.dataCase_ = 1;
                                continue;
                            // Field 2: 2 times 8 plus 2 is 18, parsed like field 1 but into
                            // TextMessage.
                            case 18:
                                if (this.dataCase_ == 2) {
                                    builder = (com.galravan.photon.im.message.TextMessage.Builder) ((TextMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(TextMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((TextMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 2;
                                continue;
                            case 26:
                                if (this.dataCase_ == 3) {
                                    builder = (com.galravan.photon.im.message.ImageContent.Builder) ((ImageContent) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(ImageContent.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((ImageContent) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 3;
                                continue;
                            case 34:
                                if (this.dataCase_ == 4) {
                                    builder = (com.galravan.photon.im.message.AudioMessage.Builder) ((AudioMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(AudioMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((AudioMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 4;
                                continue;
                            case 42:
                                if (this.dataCase_ == 5) {
                                    builder = (com.galravan.photon.im.message.VideoMessage.Builder) ((VideoMessage) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(VideoMessage.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((VideoMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 5;
                                continue;
                            case 50:
                                if (this.dataCase_ == 6) {
                                    builder = (com.galravan.photon.im.message.FileAttachment.Builder) ((FileAttachment) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(FileAttachment.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((FileAttachment) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 6;
                                continue;
                            case 58:
                                if (this.dataCase_ == 7) {
                                    builder = (com.galravan.photon.im.message.LocationContent.Builder) ((LocationContent) this.data_).toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.data_ = input.readMessage(LocationContent.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((LocationContent) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 7;
                                continue;
                            // Field 51 as a string: 51 times 8 plus 2 is 410; the bytes must be
                            // valid UTF-8 or parsing throws.
                            case 410:
                                this.id_ = input.readStringRequireUtf8();
                                continue;
                            // Field 52 as a varint: 52 times 8 plus 0 is 416.
                            case 416:
                                this.time_ = input.readInt64();
                                continue;
                            case 426:
                                this.fr_ = input.readStringRequireUtf8();
                                continue;
                            case 434:
                                this.to_ = input.readStringRequireUtf8();
                                continue;
                            // Field 100 map entry: 100 times 8 plus 2 is 802. Each entry arrives
                            // as its own key/value message and is added to the map, with a
                            // duplicate key taking the later value.
                            case 802:
                                // A frozen or shared empty map is swapped for a mutable copy
                                // before the first entry is added.
                                if (!this.extra_.isMutable()) {
                                    this.extra_ = this.extra_.mutableCopy();
                                }
                                mapFieldLite = this.extra_;
                                ExtraEntry.defaultEntry.parseInto(mapFieldLite, input, extensionRegistry);
                                continue;
                            case 810:
                                if (!this.interExtra_.isMutable()) {
                                    this.interExtra_ = this.interExtra_.mutableCopy();
                                }
                                mapFieldLite = this.interExtra_;
                                InterExtraEntry.defaultEntry.parseInto(mapFieldLite, input, extensionRegistry);
                                continue;
                            // Unknown tags are skipped and discarded; skipField returns false on
                            // an end-group tag, which ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The method signature declares no checked exceptions, so parse errors are
                        // wrapped unchecked, with the partially filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are first converted to the protobuf exception type,
                        // keeping only their message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the outer test avoids the lock once the parser exists, and
            // the inner test stops two threads from each creating one.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    /**
     * Computes the encoded byte count and caches it in memoizedSerializedSize, where -1 means not
     * yet computed; the sum must cover exactly what writeTo emits.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // At most one of these seven tests can pass, since dataCase_ holds a single number; each
        // adds the tag, the length prefix and the sub-message bytes.
        if (this.dataCase_ == 1) {
            size = 0 + CodedOutputStream.computeMessageSize(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (ImageContent) this.data_);
        }
        if (this.dataCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (FileAttachment) this.data_);
        }
        if (this.dataCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (LocationContent) this.data_);
        }
        // For example, an id of "abc" adds 6 bytes: 2 for tag 410 as a varint, 1 for the length
        // and 3 for the characters.
        if (!this.id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            size += CodedOutputStream.computeInt64Size(52, time);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(54, this.to_);
        }
        // Each map entry is sized as its own tagged key/value message, so an empty map adds
        // nothing.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            size += ExtraEntry.defaultEntry.computeMessageSize(100, (String) entry.getKey(), (String) entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            size += InterExtraEntry.defaultEntry.computeMessageSize(101, (String) entry2.getKey(), (String) entry2.getValue());
        }
        // The cached value stays correct only while the message's fields are not changed after
        // this call.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in ascending field number, mirroring getSerializedSize test by test; a field
     * added to one method must be added to the other.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.dataCase_ == 1) {
            output.writeMessage(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            output.writeMessage(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            output.writeMessage(3, (ImageContent) this.data_);
        }
        if (this.dataCase_ == 4) {
            output.writeMessage(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            output.writeMessage(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            output.writeMessage(6, (FileAttachment) this.data_);
        }
        if (this.dataCase_ == 7) {
            output.writeMessage(7, (LocationContent) this.data_);
        }
        if (!this.id_.isEmpty()) {
            output.writeString(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(52, time);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(54, this.to_);
        }
        // Map entries go out in the map's iteration order, one tagged entry per key.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraEntry.defaultEntry.serializeTo(output, 100, (String) entry.getKey(), (String) entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            InterExtraEntry.defaultEntry.serializeTo(output, 101, (String) entry2.getKey(), (String) entry2.getValue());
        }
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static ChatMessage2 getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static ChatMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder starting from an empty message.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Builder preloaded by merging prototype over the empty message, so prototype's non-default
     * fields and map entries are carried in.
     */
    public static Builder newBuilderFrom(ChatMessage2 prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    static {
        // Freezes the shared default once at class load, before any builder can start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the parser created lazily through GET_PARSER.
     */
    public static Parser<ChatMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Private, so instances come only from the default instance, NEW_MUTABLE_INSTANCE or the
     * parser.
     */
    private ChatMessage2() {
    }

    /**
     * The static helpers below do the field writes for the builder; each object setter rejects
     * null with NullPointerException, and each payload setter stores the value and its case number
     * together.
     */
    public static void assignRaw(ChatMessage2 message, DataPacket value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 1;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignText(ChatMessage2 message, TextMessage value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 2;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignImage(ChatMessage2 message, ImageContent value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 3;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignAudio(ChatMessage2 message, AudioMessage value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 4;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignVideo(ChatMessage2 message, VideoMessage value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 5;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignFile(ChatMessage2 message, FileAttachment value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 6;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignLocation(ChatMessage2 message, LocationContent value) {
        if (value != null) {
            message.data_ = value;
            message.dataCase_ = 7;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignId(ChatMessage2 message, String value) {
        if (value != null) {
            message.id_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * A primitive cannot be null, so no check is needed.
     */
    public static void assignTime(ChatMessage2 message, long value) {
        message.time_ = value;
    }

    public static void assignFr(ChatMessage2 message, String value) {
        if (value != null) {
            message.fr_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void assignTo(ChatMessage2 message, String value) {
        if (value != null) {
            message.to_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Returns the live map for writing; an immutable map is first replaced by a mutable copy that
     * keeps its existing entries.
     */
    public static Map mutableExtraMap(ChatMessage2 message) {
        if (!message.extra_.isMutable()) {
            message.extra_ = message.extra_.mutableCopy();
        }
        return message.extra_;
    }

    /**
     * Same copy-before-first-write rule, applied to the field 101 map.
     */
    public static Map mutableInterExtraMap(ChatMessage2 message) {
        if (!message.interExtra_.isMutable()) {
            message.interExtra_ = message.interExtra_.mutableCopy();
        }
        return message.interExtra_;
    }
}
