/*
 * Holds one chat message as a protobuf-lite message. It carries a single content payload chosen
 * from seven kinds (data_, tagged by dataCase_), the id, sender, recipient and time, a mention
 * type and mention list, and two string-to-string maps. The Builder routes every change through
 * copyOnWrite and then a static setter that writes the public fields of its instance directly.
 * dynamicMethod answers the runtime's requests: it creates instances and builders, freezes
 * collections, merges two messages through a visitor and parses wire input tag by tag.
 * getSerializedSize and writeTo walk the same fields in the same order with the same skip rules,
 * so they must change together.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Objects;

/**
 * The string setters reject null, so an absent string is stored as the empty string. The isEmpty
 * checks in VISIT, getSerializedSize and writeTo depend on that.
 */
public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.Builder> implements ChatMessageOrBuilder {
    /**
     * These are the wire field numbers. Each parse tag in dynamicMethod is the number shifted left
     * three bits plus the wire type; for example 56 becomes 56*8+2 = 450 for a length-delimited
     * string, and 52 becomes 52*8+0 = 416 for a varint.
     */
    public static final int ATLIST_FIELD_NUMBER = 56;
    public static final int ATTYPE_FIELD_NUMBER = 55;
    public static final int AUDIO_FIELD_NUMBER = 4;
    /**
     * A shared, frozen empty message created in the static block. Builders start from it, and
     * getDefaultInstance, getSharedInstance and GET_DEFAULT_INSTANCE all hand it out.
     */
    private static final ChatMessage DEFAULT_INSTANCE;
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Created lazily under the class lock in GET_PARSER. It is volatile so that a thread which
     * sees it as non-null also sees a fully constructed parser.
     */
    private static volatile Parser<ChatMessage> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    /**
     * Holds the raw enum number as read or set, so values AtType does not name are kept as they
     * are. 0 is the default and is neither written nor treated as present when merging.
     */
    public int atType_;
    private int bitField0_;
    /**
     * Holds the content object for the kind named by dataCase_. Its runtime type must match
     * dataCase_, because parsing, sizing and writing cast it by that number.
     */
    public Object data_;
    /**
     * A value of 0 counts as unset: it is skipped on output and treated as absent when merging.
     */
    public long time_;
    /**
     * 0 means no content, and 1 to 7 match the DataCase numbers, which are also the wire field
     * numbers of the content kinds.
     */
    public int dataCase_ = 0;
    /**
     * Starts as the library's shared empty map, which is not mutable. Writers must go through
     * getMutableExtraMap, or the mutableCopy step in parsing, before putting entries.
     */
    public MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    /**
     * Has the same copy-before-write rule as extra_ and is serialized under field 101 instead of
     * 100.
     */
    public MapFieldLite<String, String> interExtra_ = MapFieldLite.emptyMapField();
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    /**
     * Backs repeated field 56. It starts as a shared immutable empty list and is replaced by a
     * mutable copy before the first add.
     */
    public Internal.ProtobufList<String> atList_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Each mutator calls copyOnWrite first, so the builder's instance is its own copy before a
     * static setter changes its public fields. Without that step, writing after build could alter
     * the message that build already returned.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ChatMessage, Builder> implements ChatMessageOrBuilder {
        private Builder() {
            // Starts from the frozen default instance, which copyOnWrite replaces before the first
            // write.
            super(ChatMessage.getSharedInstance());
        }

        /**
         * The byte argument is ignored. This constructor exists so dynamicMethod's NEW_BUILDER can
         * create builders, since the no-argument constructor is private.
         */
        public Builder(byte b) {
            this();
        }

        /**
         * Appends after any existing entries. Calling it twice with the same names leaves each
         * name in the list twice.
         */
        public final Builder addAllAtList(Iterable<String> iterable) {
            copyOnWrite();
            ChatMessage.addAllAtList((ChatMessage) this.instance, iterable);
            return this;
        }

        /**
         * Returns a read-only wrapper around the instance's current interExtra map. Changes must
         * go through putInterExtra or putAllInterExtra.
         */
        public final Map<String, String> getInterExtraMap() {
            return Collections.unmodifiableMap(Collections.unmodifiableMap(((ChatMessage) this.instance).interExtra_));
        }

        /**
         * Adds every entry of map, and a key already present takes the new value. The static
         * helper first swaps the shared empty map for a mutable copy.
         */
        public final Builder putAllExtra(Map<String, String> map) {
            copyOnWrite();
            getMutableExtraMap((ChatMessage) this.instance).putAll(map);
            return this;
        }

        public final Builder putAllInterExtra(Map<String, String> map) {
            copyOnWrite();
            getMutableInterExtraMap((ChatMessage) this.instance).putAll(map);
            return this;
        }

        /**
         * A repeated key replaces the earlier value; putInterExtra("k","a") followed by
         * putInterExtra("k","b") leaves one entry, k=b.
         */
        public final Builder putInterExtra(String key, String value) {
            copyOnWrite();
            getMutableInterExtraMap((ChatMessage) this.instance).put(key, value);
            return this;
        }

        /**
         * Stores only the enum's number. Passing UNRECOGNIZED therefore stores -1, which differs
         * from the default 0 and so is written on output.
         */
        public final Builder setAtType(AtType atType) {
            copyOnWrite();
            ChatMessage.setAtType((ChatMessage) this.instance, atType);
            return this;
        }

        /**
         * Every content setter replaces whatever content was held. After setText then setAudio,
         * dataCase_ is 4 and the text payload is gone.
         */
        public final Builder setAudio(AudioMessage audioMessage) {
            copyOnWrite();
            ChatMessage.setAudio((ChatMessage) this.instance, audioMessage);
            return this;
        }

        public final Builder setFile(FileAttachment fileAttachment) {
            copyOnWrite();
            ChatMessage.setFile((ChatMessage) this.instance, fileAttachment);
            return this;
        }

        /**
         * A null value throws NullPointerException from the static setter after copyOnWrite but
         * before the field changes. An empty string leaves the field out of the encoded output.
         */
        public final Builder setFr(String value) {
            copyOnWrite();
            ChatMessage.setFr((ChatMessage) this.instance, value);
            return this;
        }

        public final Builder setId(String value) {
            copyOnWrite();
            ChatMessage.setId((ChatMessage) this.instance, value);
            return this;
        }

        public final Builder setImage(ImageContent imageContent) {
            copyOnWrite();
            ChatMessage.setImage((ChatMessage) this.instance, imageContent);
            return this;
        }

        public final Builder setLocation(LocationContent locationContent) {
            copyOnWrite();
            ChatMessage.setLocation((ChatMessage) this.instance, locationContent);
            return this;
        }

        public final Builder setRaw(DataPacket dataPacket) {
            copyOnWrite();
            ChatMessage.setRaw((ChatMessage) this.instance, dataPacket);
            return this;
        }

        /**
         * Setting 0 makes the time indistinguishable from never set, because only nonzero times
         * are serialized or count as present when merging.
         */
        public final Builder setTime(long time) {
            copyOnWrite();
            ChatMessage.setTime((ChatMessage) this.instance, time);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            ChatMessage.setTo((ChatMessage) this.instance, value);
            return this;
        }

        public final Builder setVideo(VideoMessage videoMessage) {
            copyOnWrite();
            ChatMessage.setVideo((ChatMessage) this.instance, videoMessage);
            return this;
        }

        public final Builder setText(TextMessage textMessage) {
            copyOnWrite();
            ChatMessage.setText((ChatMessage) this.instance, textMessage);
            return this;
        }
    }

    /**
     * Names the content kinds by the numbers stored in dataCase_. The numbers equal the wire field
     * numbers 1 to 7, with 0 for no content.
     */
    public static enum DataCase implements Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        
        private final int number;

        private DataCase(int i) {
            this.number = i;
        }

        /**
         * Returns null for any number outside 0 to 7, for example 8 or -1. A switch on that null
         * result throws NullPointerException.
         */
        public static DataCase forNumber(int i) {
            if (i == 0) {
                return DATA_NOT_SET;
            }
            if (i == 1) {
                return RAW;
            }
            if (i == 2) {
                return TEXT;
            }
            if (i == 3) {
                return IMAGE;
            }
            if (i == 4) {
                return AUDIO;
            }
            if (i == 5) {
                return VIDEO;
            }
            if (i == 6) {
                return FILE;
            }
            if (i != 7) {
                return null;
            }
            return LOCATION;
        }

        public final int getNumber() {
            return this.number;
        }
    }

    /**
     * The mention type, with wire numbers 0 to 2. forNumber never returns UNRECOGNIZED(-1); it
     * exists only as a constant a caller can pass in.
     */
    public static enum AtType implements Internal.EnumLite {
        AtTypeDefault(0),
        AtTypeNotAll(1),
        AtTypeAll(2),
        UNRECOGNIZED(-1);
        
        /**
         * The lookup used through the EnumLiteMap interface. It delegates to forNumber, so unknown
         * numbers give null.
         */
        private static final Internal.EnumLiteMap<AtType> valueMap = new Internal.EnumLiteMap<AtType>() {
            public final AtType findValueByNumber(int i) {
                return AtType.forNumber(i);
            }
        };
        private final int number;

        private AtType(int i) {
            this.number = i;
        }

        /**
         * Maps 0, 1 and 2 to their constants and everything else, including -1, to null.
         */
        public static AtType forNumber(int i) {
            if (i == 0) {
                return AtTypeDefault;
            }
            if (i == 1) {
                return AtTypeNotAll;
            }
            if (i != 2) {
                return null;
            }
            return AtTypeAll;
        }

        public final int getNumber() {
            return this.number;
        }
    }

    /**
     * The entry descriptor for the extra map: string keys and string values, each defaulting to
     * "". It is used to parse, size and write field 100 entries. The holder class defers its
     * creation until first use.
     */
    public static final class ExtraEntryHolder {
        public static final MapEntryLite<String, String> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Has the same shape as ExtraEntryHolder and serves field 101.
     */
    public static final class InterExtraEntryHolder {
        public static final MapEntryLite<String, String> entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    static {
        // Builds the empty message once and freezes its collections through MAKE_IMMUTABLE. The
        // isMutable and isModifiable checks elsewhere then copy these collections instead of
        // writing into the shared default.
        ChatMessage chatMessage = new ChatMessage();
        DEFAULT_INSTANCE = chatMessage;
        chatMessage.makeImmutable();
    }

    /**
     * Private, so instances come only from the static block and NEW_MUTABLE_INSTANCE.
     */
    private ChatMessage() {
    }

    public static Builder createBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies chatMessage by merging it into a fresh builder under the VISIT rules. Non-empty
     * strings, nonzero scalars, the content, all list items and all map entries are carried over.
     */
    public static Builder createBuilderFrom(ChatMessage chatMessage) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(chatMessage);
    }

    /**
     * Replaces a frozen list with a mutable copy first, so the additions go into a list this
     * instance owns rather than the shared or built one.
     */
    public static void addAllAtList(ChatMessage chatMessage, Iterable iterable) {
        if (!chatMessage.atList_.isModifiable()) {
            chatMessage.atList_ = GeneratedMessageLite.mutableCopy(chatMessage.atList_);
        }
        AbstractMessageLite.addAll(iterable, chatMessage.atList_);
    }

    public static ChatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Swaps in a mutable copy when the current map is frozen, then returns the live map so callers
     * write straight into the message.
     */
    public static Map getMutableExtraMap(ChatMessage chatMessage) {
        if (!chatMessage.extra_.isMutable()) {
            chatMessage.extra_ = chatMessage.extra_.mutableCopy();
        }
        return chatMessage.extra_;
    }

    /**
     * Applies the same copy-then-return rule to interExtra_.
     */
    public static Map getMutableInterExtraMap(ChatMessage chatMessage) {
        if (!chatMessage.interExtra_.isMutable()) {
            chatMessage.interExtra_ = chatMessage.interExtra_.mutableCopy();
        }
        return chatMessage.interExtra_;
    }

    /**
     * Returns the lazily created parser that GET_PARSER builds from the default instance.
     */
    public static Parser<ChatMessage> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ChatMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAtType(ChatMessage chatMessage, AtType atType) {
        Objects.requireNonNull(atType);
        chatMessage.atType_ = atType.getNumber();
    }

    /**
     * Writes data_ and dataCase_ together. They must agree, because the sizing and writing code
     * casts data_ by the case number.
     */
    public static void setAudio(ChatMessage chatMessage, AudioMessage audioMessage) {
        Objects.requireNonNull(audioMessage);
        chatMessage.data_ = audioMessage;
        chatMessage.dataCase_ = 4;
    }

    public static void setFile(ChatMessage chatMessage, FileAttachment fileAttachment) {
        Objects.requireNonNull(fileAttachment);
        chatMessage.data_ = fileAttachment;
        chatMessage.dataCase_ = 6;
    }

    public static void setFr(ChatMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.fr_ = value;
    }

    public static void setId(ChatMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.id_ = value;
    }

    public static void setImage(ChatMessage chatMessage, ImageContent imageContent) {
        Objects.requireNonNull(imageContent);
        chatMessage.data_ = imageContent;
        chatMessage.dataCase_ = 3;
    }

    public static void setLocation(ChatMessage chatMessage, LocationContent locationContent) {
        Objects.requireNonNull(locationContent);
        chatMessage.data_ = locationContent;
        chatMessage.dataCase_ = 7;
    }

    public static void setRaw(ChatMessage chatMessage, DataPacket dataPacket) {
        Objects.requireNonNull(dataPacket);
        chatMessage.data_ = dataPacket;
        chatMessage.dataCase_ = 1;
    }

    public static void setText(ChatMessage chatMessage, TextMessage textMessage) {
        Objects.requireNonNull(textMessage);
        chatMessage.data_ = textMessage;
        chatMessage.dataCase_ = 2;
    }

    public static void setTime(ChatMessage chatMessage, long time) {
        chatMessage.time_ = time;
    }

    public static void setTo(ChatMessage chatMessage, String value) {
        Objects.requireNonNull(value);
        chatMessage.to_ = value;
    }

    public static void setVideo(ChatMessage chatMessage, VideoMessage videoMessage) {
        Objects.requireNonNull(videoMessage);
        chatMessage.data_ = videoMessage;
        chatMessage.dataCase_ = 5;
    }

    /**
     * The single dispatch point the protobuf-lite runtime calls. arg0 and arg1 change meaning per
     * operation: for VISIT they are the visitor and the other message, and for MERGE_FROM_STREAM
     * they are the input stream and the extension registry.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the three collections. The strings and numbers are already immutable values,
            // and data_ is not touched here.
            case MAKE_IMMUTABLE:
                this.atList_.makeImmutable();
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            // Combines this message with chatMessage field by field through the visitor. Each
            // scalar passes presence flags that treat empty strings and zero as absent, so a
            // default value in the other message does not replace a set value here.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ChatMessage chatMessage = (ChatMessage) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, chatMessage.id_.isEmpty() ^ true, chatMessage.id_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, chatMessage.time_ != 0, chatMessage.time_);
                this.fr_ = visitor.visitString(this.fr_.isEmpty() ^ true, this.fr_, chatMessage.fr_.isEmpty() ^ true, chatMessage.fr_);
                this.to_ = visitor.visitString(this.to_.isEmpty() ^ true, this.to_, chatMessage.to_.isEmpty() ^ true, chatMessage.to_);
                this.atType_ = visitor.visitInt(this.atType_ != 0, this.atType_, chatMessage.atType_ != 0, chatMessage.atType_);
                this.atList_ = visitor.visitList(this.atList_, chatMessage.atList_);
                this.extra_ = visitor.visitMap(this.extra_, chatMessage.extra_);
                this.interExtra_ = visitor.visitMap(this.interExtra_, chatMessage.interExtra_);
                // Tells the visitor whether both messages hold the same content kind. That decides
                // whether the two payloads are merged or the other's payload is taken as is.
                boolean sameCase = false;
                switch (DataCase.forNumber(chatMessage.dataCase_)) {
                    case RAW:
                        if (this.dataCase_ == 1) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case TEXT:
                        if (this.dataCase_ == 2) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case IMAGE:
                        if (this.dataCase_ == 3) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case AUDIO:
                        if (this.dataCase_ == 4) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case VIDEO:
                        if (this.dataCase_ == 5) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case FILE:
                        if (this.dataCase_ == 6) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    case LOCATION:
                        if (this.dataCase_ == 7) {
                            sameCase = true;
                        }
                        this.data_ = visitor.visitOneofMessage(sameCase, this.data_, chatMessage.data_);
                        break;
                    // Here the flag reports whether this message holds content while the other
                    // holds none.
                    case DATA_NOT_SET:
                        if (this.dataCase_ != 0) {
                            sameCase = true;
                        }
                        visitor.visitOneofNotSet(sameCase);
                        break;
                }
                // Only a merge adopts the other's content case, and only when the other has one.
                // If this is at 2 and the other at 0, it stays 2; if the other is at 5, it becomes
                // 5.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    int otherCase = chatMessage.dataCase_;
                    if (otherCase != 0) {
                        this.dataCase_ = otherCase;
                    }
                    this.bitField0_ |= chatMessage.bitField0_;
                }
                return this;
            // Reads tags until the end of input (tag 0) or until skipField reports an end-group
            // tag. Repeated singular tags leave the last value read, while repeated list and map
            // tags add entries.
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag != 10) {
                            // When the stream repeats the content kind already held, the new
                            // payload is merged into the old one through a builder. A different
                            // kind replaces it; for example, image content arriving after text
                            // discards the text.
                            if (readTag == 18) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 2) {
                                    builder = (TextMessage.Builder) ((TextMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(TextMessage.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((TextMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 2;
                            } else if (readTag == 26) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 3) {
                                    builder = (ImageContent.Builder) ((ImageContent) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(ImageContent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((ImageContent) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 3;
                            } else if (readTag == 34) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 4) {
                                    builder = (AudioMessage.Builder) ((AudioMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(AudioMessage.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((AudioMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 4;
                            } else if (readTag == 42) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 5) {
                                    builder = (VideoMessage.Builder) ((VideoMessage) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(VideoMessage.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((VideoMessage) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 5;
                            } else if (readTag == 50) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 6) {
                                    builder = (FileAttachment.Builder) ((FileAttachment) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(FileAttachment.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((FileAttachment) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 6;
                            } else if (readTag == 58) {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.dataCase_ == 7) {
                                    builder = (LocationContent.Builder) ((LocationContent) this.data_).toBuilder();
                                }
                                this.data_ = codedInputStream.readMessage(LocationContent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((LocationContent) this.data_);
                                    this.data_ = builder.buildPartial();
                                }
                                this.dataCase_ = 7;
                            } else if (readTag != 410) {
                                if (readTag == 416) {
                                    // 416 is 52*8 with wire type 0, a varint holding the time.
                                    this.time_ = codedInputStream.readInt64();
                                } else if (readTag == 426) {
                                    this.fr_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 434) {
                                    this.to_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 440) {
                                    // Keeps the raw number, including numbers AtType does not
                                    // name.
                                    this.atType_ = codedInputStream.readEnum();
                                } else if (readTag != 450) {
                                    if (readTag != 802) {
                                        if (readTag != 810) {
                                            // Unknown fields are skipped. skipField returns false
                                            // on an end-group tag, which also ends this message.
                                            if (!codedInputStream.skipField(readTag)) {
                                                done = true;
                                            }
                                        } else {
                                            // Each map entry arrives as its own length-delimited
                                            // record. parseInto adds it to the map after the
                                            // frozen map has been replaced by a mutable copy.
                                            if (!this.interExtra_.isMutable()) {
                                                this.interExtra_ = this.interExtra_.mutableCopy();
                                            }
                                            MapEntryLite<String, String> mapEntryLite = InterExtraEntryHolder.entry;
                                            MapFieldLite<String, String> mapFieldLite = this.interExtra_;
                                            mapEntryLite.parseInto(mapFieldLite, codedInputStream, extensionRegistryLite);
                                        }
                                    } else {
                                        if (!this.extra_.isMutable()) {
                                            this.extra_ = this.extra_.mutableCopy();
                                        }
                                        MapEntryLite<String, String> mapEntryLite = ExtraEntryHolder.entry;
                                        MapFieldLite<String, String> mapFieldLite = this.extra_;
                                        mapEntryLite.parseInto(mapFieldLite, codedInputStream, extensionRegistryLite);
                                    }
                                } else {
                                    // Each occurrence of tag 450 carries one string, which is
                                    // appended in stream order.
                                    String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                    if (!this.atList_.isModifiable()) {
                                        this.atList_ = GeneratedMessageLite.mutableCopy(this.atList_);
                                    }
                                    this.atList_.add(readStringRequireUtf8);
                                }
                            } else {
                                this.id_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                            if (this.dataCase_ == 1) {
                                builder = (DataPacket.Builder) ((DataPacket) this.data_).toBuilder();
                            }
                            this.data_ = codedInputStream.readMessage(DataPacket.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom((DataPacket) this.data_);
                                this.data_ = builder.buildPartial();
                            }
                            this.dataCase_ = 1;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts other I/O failures into the protocol exception type, keeping
                        // the message text, so callers see a single exception kind.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the second null test inside the lock stops two threads from
            // each building a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM, the one case that breaks instead of returning or
        // throwing.
        return DEFAULT_INSTANCE;
    }

    /**
     * Computes the encoded byte count once and caches it in memoizedSerializedSize, where -1 means
     * not yet computed. It must count exactly what writeTo writes, field for field.
     */
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // At most one of the seven content checks matches, since dataCase_ holds a single number.
        int dataSize = 0;
        if (this.dataCase_ == 1) {
            dataSize = 0 + CodedOutputStream.computeMessageSize(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            dataSize += CodedOutputStream.computeMessageSize(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            dataSize += CodedOutputStream.computeMessageSize(3, (ImageContent) this.data_);
        }
        if (this.dataCase_ == 4) {
            dataSize += CodedOutputStream.computeMessageSize(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            dataSize += CodedOutputStream.computeMessageSize(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            dataSize += CodedOutputStream.computeMessageSize(6, (FileAttachment) this.data_);
        }
        if (this.dataCase_ == 7) {
            dataSize += CodedOutputStream.computeMessageSize(7, (LocationContent) this.data_);
        }
        // Strings count only when non-empty, and their size includes the tag, a length varint and
        // the UTF-8 bytes. For id "ab": 2 tag bytes (410 needs two varint bytes) + 1 length byte +
        // 2 data bytes = 5.
        if (!this.id_.isEmpty()) {
            dataSize += CodedOutputStream.computeStringSize(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            dataSize += CodedOutputStream.computeInt64Size(52, time);
        }
        if (!this.fr_.isEmpty()) {
            dataSize += CodedOutputStream.computeStringSize(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            dataSize += CodedOutputStream.computeStringSize(54, this.to_);
        }
        // The default 0 is skipped; any other stored number, including -1, is counted.
        if (this.atType_ != AtType.AtTypeDefault.getNumber()) {
            dataSize += CodedOutputStream.computeEnumSize(55, this.atType_);
        }
        // Sums only each entry's length prefix and bytes; the tags are added on the next line.
        int atListSize = 0;
        for (int index = 0; index < this.atList_.size(); index++) {
            atListSize += CodedOutputStream.computeStringSizeNoTag((String) this.atList_.get(index));
        }
        // each atList element carries a two-byte tag for field 56
        int size = dataSize + atListSize + (this.atList_.size() * 2);
        // Each map entry is sized as a nested message holding its key and value under field 100,
        // and the next loop does the same under 101.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            size += ExtraEntryHolder.entry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            size += InterExtraEntryHolder.entry.computeMessageSize(101, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in the order getSerializedSize counts them: content first, then fields 51 to
     * 56, then the two maps. It uses the same skips for empty strings, zero time and the default
     * atType.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.dataCase_ == 1) {
            codedOutputStream.writeMessage(1, (DataPacket) this.data_);
        }
        if (this.dataCase_ == 2) {
            codedOutputStream.writeMessage(2, (TextMessage) this.data_);
        }
        if (this.dataCase_ == 3) {
            codedOutputStream.writeMessage(3, (ImageContent) this.data_);
        }
        if (this.dataCase_ == 4) {
            codedOutputStream.writeMessage(4, (AudioMessage) this.data_);
        }
        if (this.dataCase_ == 5) {
            codedOutputStream.writeMessage(5, (VideoMessage) this.data_);
        }
        if (this.dataCase_ == 6) {
            codedOutputStream.writeMessage(6, (FileAttachment) this.data_);
        }
        if (this.dataCase_ == 7) {
            codedOutputStream.writeMessage(7, (LocationContent) this.data_);
        }
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(51, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            codedOutputStream.writeInt64(52, time);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(53, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(54, this.to_);
        }
        if (this.atType_ != AtType.AtTypeDefault.getNumber()) {
            codedOutputStream.writeEnum(55, this.atType_);
        }
        // Each mention is written as a separate field 56 string. This matches the
        // one-string-per-tag parsing of tag 450.
        for (int i = 0; i < this.atList_.size(); i++) {
            codedOutputStream.writeString(56, (String) this.atList_.get(i));
        }
        // Each entry goes out as its own field 100 record, the form the 802 branch of the parser
        // reads back.
        for (Map.Entry<String, String> entry : this.extra_.entrySet()) {
            ExtraEntryHolder.entry.serializeTo(codedOutputStream, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : this.interExtra_.entrySet()) {
            InterExtraEntryHolder.entry.serializeTo(codedOutputStream, 101, entry.getKey(), entry.getValue());
        }
    }
}
