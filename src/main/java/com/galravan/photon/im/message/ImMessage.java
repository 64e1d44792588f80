/*
 * Defines a protobuf-lite message that carries one payload out of seven message kinds, plus an id,
 * a 64-bit time, two address strings and two string-to-string maps. Parsing, merging, building and
 * the parser singleton all go through dynamicMethod, which the protobuf-lite base class calls with
 * a MethodToInvoke. getSerializedSize and writeTo turn the fields into wire bytes, visiting the
 * same fields in the same order. The payload is kept as one Object in data_ with its field number
 * in dataCase_, and every path that sets one also sets the other. Builder changes a private copy
 * of the message through the static setters.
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
import java.util.Map;
import java.util.Objects;

/**
 * The field-number constants below are the numbers used on the wire; each tag read in
 * MERGE_FROM_STREAM is the field number times eight plus the wire type.
 */
public final class ImMessage extends GeneratedMessageLite<ImMessage, ImMessage.Builder> implements ImMessageOrBuilder2 {
    public static final int AUDIO_FIELD_NUMBER = 4;
    /**
     * Shared empty instance; the static block below freezes it, and it is returned by
     * GET_DEFAULT_INSTANCE, IS_INITIALIZED and every case that breaks out of the switch.
     */
    private static final ImMessage DEFAULT_INSTANCE = new ImMessage();
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Created lazily under a lock in GET_PARSER; it is volatile so the unsynchronized null test
     * sees a fully built parser.
     */
    private static volatile Parser<ImMessage> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    private int bitField0_;
    /**
     * 0 means no payload; 1 to 7 name which payload type data_ holds, matching both the DataCase
     * numbers and the wire field numbers.
     */
    public int dataCase_ = 0;
    /**
     * Holds the single payload object; its class must match dataCase_, because the size, write and
     * merge code cast it by that number.
     */
    public Object data_;
    /**
     * Starts as the shared immutable empty map and is swapped for a mutable copy before the first
     * insert (see mutableExtra and tag 802).
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();
    /**
     * Empty strings and a zero time_ count as unset: they are neither written nor counted in the
     * size.
     */
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    public long time_;

    private ImMessage() {
    }

    static {
        // Freezes both maps of the shared default, so entries cannot be added to it in place.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // z starts true and z2 starts false; each case below changes at most one of them before
        // use, and MERGE_FROM_STREAM reuses z2 as its loop-exit flag.
        boolean z = true;
        boolean z2 = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ImMessage();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case IS_INITIALIZED:
                // A non-null result tells the base class that the message is initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the maps; any later put must go through mutableCopy first.
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ImMessage other = (ImMessage) arg1;
                // Each scalar is passed with a flag saying whether it is set (non-empty or
                // non-zero) on each side, so the merge visitor takes other's value only when other
                // has one; for example, this.id_ "" and other.id_ "a" gives "a", while other.id_
                // "" keeps this one.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long j = this.time_;
                boolean z3 = j != 0;
                long j2 = other.time_;
                this.time_ = visitor.visitLong(z3, j, j2 != 0, j2);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                // Maps are visited whole; a merge adds other's entries into this map, replacing
                // any entry with the same key.
                this.extra_ = visitor.visitMap(this.extra_, other.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.interExtra_);
                // Dispatch is on other's case. z stays true only when this message already holds
                // the same payload type, so the visitor can merge the two payloads instead of
                // replacing this one; for example, if this holds TEXT (2) and other holds IMAGE
                // (3), z becomes false and other's image is taken.
                switch (DataCase.forNumber(other.dataCase_)) {
                    case RAW:
                        if (this.dataCase_ != 1) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case TEXT:
                        if (this.dataCase_ != 2) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case IMAGE:
                        if (this.dataCase_ != 3) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case AUDIO:
                        if (this.dataCase_ != 4) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case VIDEO:
                        if (this.dataCase_ != 5) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case FILE:
                        if (this.dataCase_ != 6) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case LOCATION:
                        if (this.dataCase_ != 7) {
                            z = false;
                        }
                        this.data_ = visitor.visitOneofMessage(z, this.data_, other.data_);
                        break;
                    case DATA_NOT_SET:
                        // z2 reports whether this message has a payload while other has none.
                        if (this.dataCase_ != 0) {
                            z2 = true;
                        }
                        visitor.visitOneofNotSet(z2);
                        break;
                    default:
                        break;
                }
                // Only the merge visitor copies other's payload case, and a case of 0 in other
                // keeps this message's case, which matches the data_ left untouched above; other
                // visitors leave dataCase_ as it was.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int i = other.dataCase_;
                    if (i != 0) {
                        this.dataCase_ = i;
                    }
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until the end of input (tag 0) or until an end-group tag that
                // skipField refuses.
                while (!z2) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    z2 = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2. If a RAW payload is already
                                // present, the newly read one is merged into it, so repeated
                                // occurrences of the field combine; a payload of any other type is
                                // replaced.
                                case 10:
                                    GeneratedMessageLite.Builder builder = null;
                                    if (this.dataCase_ == 1) {
                                        // The builder is taken before readMessage overwrites
                                        // data_, because the old payload is needed for the merge.
                                        builder = (DataPacket.Builder) ((DataPacket) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(DataPacket.parser(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom((DataPacket) this.data_);
                                        this.data_ = builder.buildPartial();
                                    }
                                    this.dataCase_ = 1;
                                    break;
                                // Tags 18 to 58 follow the same merge-or-replace pattern for
                                // fields 2 through 7, each tag eight apart.
                                case 18:
                                    GeneratedMessageLite.Builder builder2 = null;
                                    if (this.dataCase_ == 2) {
                                        builder2 = (TextMessage.Builder) ((TextMessage) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(TextMessage.parser(), extensionRegistry);
                                    if (builder2 != null) {
                                        builder2.mergeFrom((TextMessage) this.data_);
                                        this.data_ = builder2.buildPartial();
                                    }
                                    this.dataCase_ = 2;
                                    break;
                                case 26:
                                    GeneratedMessageLite.Builder builder3 = null;
                                    if (this.dataCase_ == 3) {
                                        builder3 = (ImageContent.Builder) ((ImageContent) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(ImageContent.parser(), extensionRegistry);
                                    if (builder3 != null) {
                                        builder3.mergeFrom((ImageContent) this.data_);
                                        this.data_ = builder3.buildPartial();
                                    }
                                    this.dataCase_ = 3;
                                    break;
                                case 34:
                                    GeneratedMessageLite.Builder builder4 = null;
                                    if (this.dataCase_ == 4) {
                                        builder4 = (AudioMessage.Builder) ((AudioMessage) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(AudioMessage.parser(), extensionRegistry);
                                    if (builder4 != null) {
                                        builder4.mergeFrom((AudioMessage) this.data_);
                                        this.data_ = builder4.buildPartial();
                                    }
                                    this.dataCase_ = 4;
                                    break;
                                case 42:
                                    GeneratedMessageLite.Builder builder5 = null;
                                    if (this.dataCase_ == 5) {
                                        builder5 = (VideoMessage.Builder) ((VideoMessage) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(VideoMessage.parser(), extensionRegistry);
                                    if (builder5 != null) {
                                        builder5.mergeFrom((VideoMessage) this.data_);
                                        this.data_ = builder5.buildPartial();
                                    }
                                    this.dataCase_ = 5;
                                    break;
                                case 50:
                                    GeneratedMessageLite.Builder builder6 = null;
                                    if (this.dataCase_ == 6) {
                                        builder6 = (FileAttachment.Builder) ((FileAttachment) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(FileAttachment.parser(), extensionRegistry);
                                    if (builder6 != null) {
                                        builder6.mergeFrom((FileAttachment) this.data_);
                                        this.data_ = builder6.buildPartial();
                                    }
                                    this.dataCase_ = 6;
                                    break;
                                case 58:
                                    GeneratedMessageLite.Builder builder7 = null;
                                    if (this.dataCase_ == 7) {
                                        builder7 = (LocationContent.Builder) ((LocationContent) this.data_).toBuilder();
                                    }
                                    this.data_ = input.readMessage(LocationContent.parser(), extensionRegistry);
                                    if (builder7 != null) {
                                        builder7.mergeFrom((LocationContent) this.data_);
                                        this.data_ = builder7.buildPartial();
                                    }
                                    this.dataCase_ = 7;
                                    break;
                                case 410:
                                    // Tag 410 is 51*8 + 2. The string must be valid UTF-8, or
                                    // parsing fails with InvalidProtocolBufferException.
                                    String id_ = input.readStringRequireUtf8();
                                    this.id_ = id_;
                                    break;
                                case 416:
                                    // Tag 416 is 52*8 + 0, a varint; a negative time takes ten
                                    // bytes on the wire.
                                    this.time_ = input.readInt64();
                                    break;
                                case 426:
                                    this.fr_ = input.readStringRequireUtf8();
                                    break;
                                case 434:
                                    this.to_ = input.readStringRequireUtf8();
                                    break;
                                case 802:
                                    // Each map entry arrives as its own length-delimited record
                                    // (802 = 100*8 + 2). The map is copied first because it may
                                    // still be the shared empty map, and a repeated key overwrites
                                    // the earlier value.
                                    if (!this.extra_.isMutable()) {
                                        this.extra_ = this.extra_.mutableCopy();
                                    }
                                    ExtraEntryDefaults.defaultEntry.parseInto(this.extra_, input, extensionRegistry);
                                    break;
                                case 810:
                                    if (!this.interExtra_.isMutable()) {
                                        this.interExtra_ = this.interExtra_.mutableCopy();
                                    }
                                    InterExtraEntryDefaults.defaultEntry.parseInto(this.interExtra_, input, extensionRegistry);
                                    break;
                                default:
                                    // Unknown fields are skipped and dropped; skipField returns
                                    // false on an end-group tag, which ends this message.
                                    if (input.skipField(tag)) {
                                        break;
                                    } else {
                                        z2 = true;
                                        break;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave the loop as unchecked exceptions that carry the
                            // partly filled message; plain IO failures are first wrapped as
                            // InvalidProtocolBufferException with the same message text.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Leads to the shared return of DEFAULT_INSTANCE; the parsed data lives in this.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer test skips the lock once the parser exists, and the inner test stops
                // two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ImMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Names which payload the oneof holds; the numbers match dataCase_ and the wire field numbers,
     * with 0 for none.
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

        DataCase(int value2) {
            this.value = value2;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            return this.value;
        }

        /**
         * Maps a stored case number back to its constant; returns null for any number outside 0 to
         * 7.
         */
        public static DataCase forNumber(int value2) {
            switch (value2) {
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
    }

    /**
     * Entry descriptor for field 100, with a string key and a string value, each defaulting to "";
     * it is used to parse, size and write every entry.
     */
    public static final class ExtraEntryDefaults {
        public static final MapEntryLite<String, String> defaultEntry;

        static {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
        }
    }

    /**
     * Descriptor of the same shape for field 101.
     */
    public static final class InterExtraEntryDefaults {
        public static final MapEntryLite<String, String> defaultEntry;

        static {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite, com.google.protobuf.MessageLite
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Only the one payload matching dataCase_ is counted, because the seven checks are
        // exclusive; for example, a TEXT payload of 5 encoded bytes adds 1 tag byte + 1 length
        // byte + 5 = 7.
        int size = this.dataCase_ == 1 ? 0 + CodedOutputStream.computeMessageSize(1, (DataPacket) this.data_) : 0;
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
        if (!this.id_.isEmpty()) {
            // Tags for fields 51 to 54 take two bytes because the field number exceeds 15; for
            // example, id "abc" costs 2 + 1 + 3 = 6.
            size += CodedOutputStream.computeStringSize(51, this.id_);
        }
        long j = this.time_;
        // Zero is skipped, so after a round trip a time of 0 cannot be told apart from an unset
        // one.
        if (j != 0) {
            size += CodedOutputStream.computeInt64Size(52, j);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(54, this.to_);
        }
        // Each map entry counts as a separate nested record under field 100, so an empty map adds
        // nothing.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            size += ExtraEntryDefaults.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            size += InterExtraEntryDefaults.defaultEntry.computeMessageSize(101, entry2.getKey(), entry2.getValue());
        }
        // The cached value is only correct while the message stays unchanged after this call.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.MessageLite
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
        long j = this.time_;
        if (j != 0) {
            output.writeInt64(52, j);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(54, this.to_);
        }
        // Entries are written in the map's iteration order, one record per entry.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraEntryDefaults.defaultEntry.serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.interExtra_.entrySet()) {
            InterExtraEntryDefaults.defaultEntry.serializeTo(output, 101, entry2.getKey(), entry2.getValue());
        }
    }

    /**
     * Collects changes on a copy of a message. Each setter first calls copyOnWrite, so a message
     * that build has already returned is not altered, then calls the matching static setter on the
     * copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ImMessage, Builder> implements ImMessageOrBuilder2 {
        /**
         * Public entry point used by the NEW_BUILDER case; the byte argument is ignored.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder() {
            // Starts from the default instance; copyOnWrite replaces it with a fresh copy before
            // the first change.
            super(ImMessage.getDefaultMessage());
        }

        public final Builder setTime(long value) {
            copyOnWrite();
            ImMessage.setTime(this.instance, value);
            return this;
        }

        /**
         * Setting any payload type replaces the payload set before, because all of them share
         * data_.
         */
        public final Builder setFile(FileAttachment value) {
            copyOnWrite();
            ImMessage.setFile(this.instance, value);
            return this;
        }

        public final Builder setImage(ImageContent value) {
            copyOnWrite();
            ImMessage.setImage(this.instance, value);
            return this;
        }

        public final Builder setLocation(LocationContent value) {
            copyOnWrite();
            ImMessage.setLocation(this.instance, value);
            return this;
        }

        public final Builder setRaw(DataPacket value) {
            copyOnWrite();
            ImMessage.setRaw(this.instance, value);
            return this;
        }

        public final Builder setText(TextMessage value) {
            copyOnWrite();
            ImMessage.setText(this.instance, value);
            return this;
        }

        public final Builder setAudio(AudioMessage value) {
            copyOnWrite();
            ImMessage.setAudio(this.instance, value);
            return this;
        }

        public final Builder setVideo(VideoMessage value) {
            copyOnWrite();
            ImMessage.setVideo(this.instance, value);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            ImMessage.setId(this.instance, value);
            return this;
        }

        /**
         * Adds entries to the extra map, replacing the values of keys already present; the map is
         * made mutable first.
         */
        public final Builder putAllExtra(Map<String, String> value) {
            copyOnWrite();
            ImMessage.mutableExtra(this.instance).putAll(value);
            return this;
        }

        public final Builder setFr(String value) {
            copyOnWrite();
            ImMessage.setFr(this.instance, value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            ImMessage.setTo(this.instance, value);
            return this;
        }
    }

    /**
     * Returns a builder seeded from the empty default message.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the map on first write, because the default message and frozen messages hold
     * immutable maps. Later calls return the same mutable map, so writes through it change the
     * message directly.
     */
    public static Map<String, String> mutableExtra(ImMessage message) {
        if (!message.extra_.isMutable()) {
            message.extra_ = message.extra_.mutableCopy();
        }
        return message.extra_;
    }

    /**
     * Any long is accepted; 0 is treated as unset when writing.
     */
    public static void setTime(ImMessage message, long value) {
        message.time_ = value;
    }

    /**
     * Rejects null with NullPointerException, then stores the value and sets case 6 together, so
     * data_ and dataCase_ stay consistent.
     */
    public static void setFile(ImMessage message, FileAttachment value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 6;
    }

    /**
     * Same pattern as setFile, with case 3.
     */
    public static void setImage(ImMessage message, ImageContent value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 3;
    }

    /**
     * Case 7 is the highest payload number; forNumber and the stream parser use the same mapping.
     */
    public static void setLocation(ImMessage message, LocationContent value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 7;
    }

    public static void setRaw(ImMessage message, DataPacket value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 1;
    }

    public static void setText(ImMessage message, TextMessage value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 2;
    }

    public static void setAudio(ImMessage message, AudioMessage value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 4;
    }

    public static void setVideo(ImMessage message, VideoMessage value) {
        Objects.requireNonNull(value);
        message.data_ = value;
        message.dataCase_ = 5;
    }

    /**
     * Null is rejected; the empty string is allowed and means the id is not written.
     */
    public static void setId(ImMessage message, String value) {
        Objects.requireNonNull(value);
        message.id_ = value;
    }

    public static void setFr(ImMessage message, String value) {
        Objects.requireNonNull(value);
        message.fr_ = value;
    }

    public static void setTo(ImMessage message, String value) {
        Objects.requireNonNull(value);
        message.to_ = value;
    }

    public static ImMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through the GET_PARSER case, so it returns the single lazily created parser.
     */
    public static Parser<ImMessage> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Same object as getDefaultInstance; the Builder constructor uses it as its starting point.
     */
    public static ImMessage getDefaultMessage() {
        return DEFAULT_INSTANCE;
    }
}
