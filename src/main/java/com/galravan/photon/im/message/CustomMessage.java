/*
 * Protobuf-lite chat message with fields 1 to 5 and two string maps at 100 and 101. The Builder
 * fills id, data, time, fr and to through static setters, calling copyOnWrite before each one.
 * dynamicMethod is the hook the protobuf-lite runtime drives: it creates instances and builders,
 * merges through a Visitor, parses from a CodedInputStream and freezes the maps. getSerializedSize
 * and writeTo must agree byte for byte, because a parent message writes the size as a length
 * prefix in front of these bytes.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Message with an id, a nested data packet, a time, fr and to strings, and two string-to-string
 * maps. Empty strings, zero time and null data count as unset and are never written.
 */
public final class CustomMessage
extends GeneratedMessageLite<CustomMessage, CustomMessage.Builder>
implements CustomMessageOrBuilder {
    /**
     * These field numbers must match the tags read in MERGE_FROM_STREAM and the numbers passed in
     * getSerializedSize and writeTo.
     */
    public static final int DATA_FIELD_NUMBER = 2;
    /**
     * The frozen empty message that newBuilder, mergeToBuilder and parser() all start from.
     */
    private static final CustomMessage DEFAULT_INSTANCE;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FR_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    private static volatile Parser<CustomMessage> PARSER;
    public static final int TIME_FIELD_NUMBER = 3;
    public static final int TO_FIELD_NUMBER = 5;
    private int bitField0_;
    /**
     * Stays null in a new message until setData runs, a merge brings a non-null packet, or a
     * field-2 record is parsed.
     */
    private DataPacket data_;
    /**
     * Both maps start as the shared empty map field, which is immutable, so every write path
     * copies it first.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    /**
     * fr_, id_ and to_ are never null through the shown paths: every setter rejects null, and the
     * parser stores only decoded strings.
     */
    public String fr_ = "";
    public MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();
    public String id_ = "";
    /**
     * 0 also means unset, so a real time of 0 is never written and cannot override another
     * message's time in a merge.
     */
    public long time_;
    public String to_ = "";

    static {
        CustomMessage chatMessage = new CustomMessage();
        DEFAULT_INSTANCE = chatMessage;
        // The shared default is frozen so it cannot be altered; builders and parsers work on
        // copies of it.
        chatMessage.makeImmutable();
    }

    private CustomMessage() {
    }

    /**
     * Returns a builder holding a copy of the given message, merged under the rules in the VISIT
     * case.
     */
    public static Builder mergeToBuilder(CustomMessage chatMessage) {
        // For example, mergeToBuilder(m).setTo("b").build() gives a copy of m with to set to "b",
        // and m itself stays unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(chatMessage);
    }

    /**
     * The static setters do no copy-on-write themselves, so the caller must already hold a mutable
     * instance. The Builder ensures this by calling copyOnWrite first.
     */
    public static void setTime(CustomMessage chatMessage, long time) {
        chatMessage.time_ = time;
    }

    /**
     * Null data is rejected here. data_ is null only in a fresh instance, and getData reports that
     * case as the default packet.
     */
    public static void setData(CustomMessage chatMessage, DataPacket dataPacket) {
        Objects.requireNonNull(dataPacket);
        chatMessage.data_ = dataPacket;
    }

    public static void setId(CustomMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.id_ = value;
    }

    public static Builder newBuilder() {
        // Each call returns a separate builder, so two builders never share state.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copy-on-write: the first put after construction or freezing replaces the immutable map with
     * a mutable copy, so the frozen map stays unchanged.
     */
    public static Map getMutableInterExtra(CustomMessage chatMessage) {
        if (!chatMessage.interExtra_.isMutable()) {
            chatMessage.interExtra_ = chatMessage.interExtra_.mutableCopy();
        }
        return chatMessage.interExtra_;
    }

    public static void setFr(CustomMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.fr_ = value;
    }

    public static CustomMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTo(CustomMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.to_ = value;
    }

    public static Parser<CustomMessage> parser() {
        // Built on first use in the GET_PARSER case and then shared by all callers.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns the same object as getDefaultInstance. This is the one the Builder constructor uses.
     */
    public static CustomMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null. Only data_ itself shows whether a packet is absent, and that also
     * decides whether field 2 is written.
     */
    public final DataPacket getData() {
        DataPacket dataPacket = this.data_;
        return dataPacket == null ? DataPacket.getDefaultInstance() : dataPacket;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object first, Object second) {
        // The protobuf-lite runtime routes every generic operation through this one method, chosen
        // by methodToInvoke. first and second mean different things in each case.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CustomMessage();
            // A non-null reply tells the runtime the message is initialized. With no required
            // fields, that always holds.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // The maps are the only containers here, and freezing them makes a built message
                // read-only.
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                // The byte argument only selects the public constructor, and its value is ignored.
                return new Builder((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) first;
                CustomMessage chatMessage = (CustomMessage) second;
                // Each visit call gets a set flag for each side: a string is set when non-empty,
                // time when nonzero. Under a merge, a set value from the other message replaces
                // this one, so an empty id never clears an existing id.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !chatMessage.id_.isEmpty(), chatMessage.id_);
                // On a merge, visitMessage combines the two packets when both exist and takes the
                // other packet when this one is null. A null packet from the other message keeps
                // this one.
                this.data_ = (DataPacket) visitor.visitMessage(this.data_, chatMessage.data_);
                long time = this.time_;
                // For example, merging time 5 with another message's time 7 gives 7, while merging
                // 5 with another time of 0 keeps 5.
                boolean hasTime = time != 0;
                long otherTime = chatMessage.time_;
                this.time_ = visitor.visitLong(hasTime, time, otherTime != 0, otherTime);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !chatMessage.fr_.isEmpty(), chatMessage.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !chatMessage.to_.isEmpty(), chatMessage.to_);
                // Merging maps adds the other message's entries, and for a shared key the other
                // message's value wins.
                this.extra_ = visitor.visitMap(this.extra_, chatMessage.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, chatMessage.interExtra_);
                // bitField0_ is combined only under the merge visitor.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= chatMessage.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                // The registry is only passed on to the nested DataPacket parse and the map
                // entries.
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) second;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type, and 0 marks the end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            // Tag 10 is field 1 with wire type 2: 1 << 3 | 2. Invalid UTF-8 throws
                            // instead of being stored.
                            this.id_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            // An already present data message gets merged with the one read
                            DataPacket.Builder builder = this.data_ != null ? this.data_.toBuilder() : null;
                            // readMessage reads a length prefix and parses exactly that many bytes
                            // as one DataPacket.
                            DataPacket dataPacket = codedInputStream.readMessage(DataPacket.parser(), extensionRegistryLite);
                            // On a first field-2 record, the parsed packet is kept as is. When a
                            // packet was already present, the merge below replaces it, so two
                            // records with fields a and b set end as one packet holding both.
                            this.data_ = dataPacket;
                            if (builder != null) {
                                builder.mergeFrom(dataPacket);
                                // buildPartial skips the initialization check, so a partly filled
                                // packet is still kept.
                                this.data_ = builder.buildPartial();
                            }
                        } else if (readTag == 24) {
                            // Tag 24 is field 3 as a varint (3 << 3 | 0). The last occurrence
                            // wins.
                            this.time_ = codedInputStream.readInt64();
                        } else if (readTag == 34) {
                            // Tag 34 is 4 << 3 | 2, and tag 42 below is 5 << 3 | 2.
                            this.fr_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 42) {
                            this.to_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 802) {
                            // Tag 802 is 100 << 3 | 2. Each map entry arrives as its own
                            // length-delimited record, and a repeated key overwrites the earlier
                            // value.
                            if (!this.extra_.isMutable()) {
                                this.extra_ = this.extra_.mutableCopy();
                            }
                            // parseInto reads one entry record and puts its key and value into the
                            // map. A key or value missing from the record stays the empty string
                            // from the template.
                            ExtraEntry.defaultEntry.parseInto(this.extra_, codedInputStream, extensionRegistryLite);
                        } else if (readTag == 810) {
                            // Tag 810 is 101 << 3 | 2, handled the same way as field 100.
                            if (!this.interExtra_.isMutable()) {
                                this.interExtra_ = this.interExtra_.mutableCopy();
                            }
                            InterExtraEntry.defaultEntry.parseInto(this.interExtra_, codedInputStream, extensionRegistryLite);
                        } else if (!codedInputStream.skipField(readTag)) {
                            // Unknown fields are skipped and dropped. skipField returns false on
                            // an end-group tag, which ends this message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions that carry the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors get the same wrapping, so callers see one unchecked
                        // exception type that carries the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return of DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking: the volatile field ensures other threads see a fully
                // built parser.
                if (PARSER == null) {
                    synchronized (CustomMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM ends here as well. The parsed fields are in this instance, and the
        // returned default only ends the call.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet, and the result is cached on the instance.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // This must skip exactly the fields writeTo skips, or an enclosing message's length prefix
        // won't match the bytes. Example: id "ab" costs 1 tag byte, 1 length byte and 2 data
        // bytes, 4 in all.
        int size = this.id_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, this.id_);
        // computeMessageSize adds the field-2 tag, the length varint and the packet's own size.
        if (this.data_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getData());
        }
        long time = this.time_;
        // As an int64 varint, a negative time costs 10 bytes plus the tag. A time of 1 costs 2
        // bytes, 1 for the tag and 1 for the value.
        if (time != 0) {
            size += CodedOutputStream.computeInt64Size(3, time);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.to_);
        }
        // Each map entry counts as a separate field-100 record. Its tag takes 2 bytes because 802
        // exceeds 127, and then come the length, the key and the value.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            size += ExtraEntry.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            size += InterExtraEntry.defaultEntry.computeMessageSize(101, entry.getKey(), entry.getValue());
        }
        // The size is stored for later calls, and nothing here resets it, so a later change to
        // this same instance would not update it.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order with the maps last, and default values are left
        // out.
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(1, this.id_);
        }
        if (this.data_ != null) {
            // Writes the field-2 tag, then the packet's own serialized size as a length, then the
            // packet's bytes.
            codedOutputStream.writeMessage(2, getData());
        }
        long time = this.time_;
        if (time != 0) {
            codedOutputStream.writeInt64(3, time);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(4, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(5, this.to_);
        }
        // Each entry becomes its own field-100 record in the map's iteration order. The reader
        // rebuilds the map whatever the order.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraEntry.defaultEntry.serializeTo(codedOutputStream, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            InterExtraEntry.defaultEntry.serializeTo(codedOutputStream, 101, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Mutates a private copy. copyOnWrite runs before each change, so a message already built from
     * this builder is never altered.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CustomMessage, Builder> implements CustomMessageOrBuilder {
        private Builder() {
            super(CustomMessage.defaultInstance());
        }

        public Builder(byte b) {
            this();
        }

        public final Builder setTime(long time) {
            copyOnWrite();
            CustomMessage.setTime((CustomMessage) this.instance, time);
            return this;
        }

        public final Builder setData(DataPacket dataPacket) {
            copyOnWrite();
            CustomMessage.setData((CustomMessage) this.instance, dataPacket);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            CustomMessage.setId((CustomMessage) this.instance, value);
            return this;
        }

        public final Builder putInterExtra(String key, String value) {
            copyOnWrite();
            // A later put with the same key replaces the value. The Builder offers puts only for
            // interExtra, so extra is filled by parsing, by merging, or by writing the public
            // field.
            CustomMessage.getMutableInterExtra((CustomMessage) this.instance).put(key, value);
            return this;
        }

        public final Builder putAllInterExtra(Map<String, String> map) {
            copyOnWrite();
            // Copies every entry of map in and replaces the values of keys already present.
            CustomMessage.getMutableInterExtra((CustomMessage) this.instance).putAll(map);
            return this;
        }

        /**
         * Returns a read-only view. Entries are changed only through putInterExtra or
         * putAllInterExtra.
         */
        public final Map<String, String> getInterExtraMap() {
            // The view wraps the map object held at call time. After a later put has first copied
            // a frozen map, the view still shows the old map and does not see the new entry.
            return Collections.unmodifiableMap(Collections.unmodifiableMap(((CustomMessage) this.instance).interExtra_));
        }

        public final Builder setFr(String value) {
            copyOnWrite();
            CustomMessage.setFr((CustomMessage) this.instance, value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            CustomMessage.setTo((CustomMessage) this.instance, value);
            return this;
        }
    }

    /**
     * Entry template for field 100: a string key and a string value, both defaulting to empty.
     */
    public static final class ExtraEntry {
        public static final MapEntryLite<String, String> defaultEntry;

        static {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            // The template writes each entry as a small nested record with the key as field 1 and
            // the value as field 2. For example, key "k" and value "v" give a 6-byte body, plus 1
            // length byte and 2 tag bytes, 9 bytes in all.
            defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
        }
    }

    /**
     * Entry template for field 101, the same shape as ExtraEntry.
     */
    public static final class InterExtraEntry {
        public static final MapEntryLite<String, String> defaultEntry;

        static {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            // A separate template of the same shape, used only for field 101 in parsing, sizing
            // and writing.
            defaultEntry = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
        }
    }
}
