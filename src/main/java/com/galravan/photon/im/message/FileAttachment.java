/*
 * Holds one file's name, byte size, hash algorithm, hash text and URL as a protobuf-lite message,
 * and converts it to and from the wire format. Builders copy the shared frozen default instance
 * before their first write. Each builder setter forwards to a static setter that stores straight
 * into the public fields. The protobuf base class calls dynamicMethod with an operation code for
 * parsing, merging, builder creation and parser lookup. writeTo and getSerializedSize emit and
 * measure only fields that differ from their defaults, so an all-default message encodes to zero
 * bytes.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class FileAttachment extends GeneratedMessageLite<FileAttachment, FileAttachment.Builder> implements FileAttachmentOrBuilder {
    /**
     * Shared empty message that every builder starts from; the static block at the end of the
     * class freezes it, and copyOnWrite clones it before any setter writes.
     */
    private static final FileAttachment DEFAULT_INSTANCE = new FileAttachment();
    /**
     * Wire field numbers. Each tag read in MERGE_FROM_STREAM is the field number times 8 plus the
     * wire type, e.g. hashAlg is 3 * 8 + 0 = 24.
     */
    public static final int HASHALG_FIELD_NUMBER = 3;
    public static final int HASH_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Created lazily under a class lock in GET_PARSER; volatile so the unlocked first check sees a
     * fully built parser.
     */
    private static volatile Parser<FileAttachment> PARSER = null;
    public static final int SIZE_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 5;
    /**
     * Stored as the enum's number rather than the enum, so numbers read from the wire that
     * HashAlgorithm does not name are kept as they came.
     */
    public int hashAlg_;
    public long size_;
    public String name_ = "";
    public String hash_ = "";
    public String url_ = "";

    private FileAttachment() {}

    /**
     * Each setter calls copyOnWrite first, so the instance it edits is a private copy, never the
     * shared default or a message already returned by build.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FileAttachment, Builder> implements FileAttachmentOrBuilder {
        private Builder() {
            super(FileAttachment.defaultInstance());
        }

        /**
         * Public so the NEW_BUILDER case of dynamicMethod can create builders; the byte argument
         * is ignored.
         */
        public Builder(byte b) {
            this();
        }

        public final Builder setName(String str) {
            copyOnWrite();
            FileAttachment.setName(this.instance, str);
            return this;
        }

        public final Builder setSize(long j) {
            copyOnWrite();
            FileAttachment.setSize(this.instance, j);
            return this;
        }

        public final Builder setHashAlg(HashAlgorithm hashAlgorithm) {
            copyOnWrite();
            FileAttachment.setHashAlg(this.instance, hashAlgorithm);
            return this;
        }

        public final Builder setHash(String str) {
            copyOnWrite();
            FileAttachment.setHash(this.instance, str);
            return this;
        }

        public final Builder setUrl(String str) {
            copyOnWrite();
            FileAttachment.setUrl(this.instance, str);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Null throws NullPointerException before the field changes; an empty string is accepted but
     * then counts as unset and is left out of writeTo.
     */
    public static void setName(FileAttachment fileAttachment, String str) {
        Objects.requireNonNull(str);
        fileAttachment.name_ = str;
    }

    /**
     * Zero counts as unset: writeTo and getSerializedSize skip it, and a merge will not let it
     * replace a non-zero size.
     */
    public static void setSize(FileAttachment fileAttachment, long j) {
        fileAttachment.size_ = j;
    }

    /**
     * Keeps only the enum's number; a null enum throws NullPointerException before the field
     * changes.
     */
    public static void setHashAlg(FileAttachment fileAttachment, HashAlgorithm hashAlgorithm) {
        Objects.requireNonNull(hashAlgorithm);
        fileAttachment.hashAlg_ = hashAlgorithm.getNumber();
    }

    public static void setHash(FileAttachment fileAttachment, String str) {
        Objects.requireNonNull(str);
        fileAttachment.hash_ = str;
    }

    public static void setUrl(FileAttachment fileAttachment, String str) {
        Objects.requireNonNull(str);
        fileAttachment.url_ = str;
    }

    /**
     * Single entry point the protobuf-lite base class uses for per-type work; an operation code
     * not listed here throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FileAttachment();
            // A non-null result tells the base class the message is initialized, which always
            // holds because no field is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze, since every field is a string or a primitive.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Reads tags until tag 0 (end of input) or an end-group tag that skipField refuses. If
            // a field number repeats, the later value replaces the earlier one. Fields with other
            // numbers are skipped and dropped.
            case MERGE_FROM_STREAM:
                boolean z = false;
                while (!z) {
                    try {
                        int readTag = ((CodedInputStream) obj).readTag();
                        if (readTag != 0) {
                            // Tag 10 is field 1 with wire type 2 (length-delimited): 1 * 8 + 2.
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // malformed UTF-8.
                            if (readTag == 10) {
                                this.name_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (readTag == 16) {
                                this.size_ = ((CodedInputStream) obj).readInt64();
                                continue;
                            } else if (readTag == 24) {
                                // The number is stored without checking it against HashAlgorithm.
                                this.hashAlg_ = ((CodedInputStream) obj).readEnum();
                                continue;
                            } else if (readTag == 34) {
                                this.hash_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (readTag == 42) {
                                this.url_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (((CodedInputStream) obj).skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with the partly read message
                        // attached, so fields read before the fault stay visible to whoever
                        // catches it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are wrapped in InvalidProtocolBufferException first,
                        // so callers see one error type either way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            // Combines this message with obj2 field by field, telling the visitor whether each
            // side holds a non-default value. With the merge visitor, a non-default value from
            // obj2 replaces this one: merging size 0 into size 500 keeps 500, while merging 700
            // into 500 gives 700.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                FileAttachment fileAttachment = (FileAttachment) obj2;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !fileAttachment.name_.isEmpty(), fileAttachment.name_);
                long j = this.size_;
                boolean z2 = j != 0;
                long j2 = fileAttachment.size_;
                this.size_ = visitor.visitLong(z2, j, j2 != 0, j2);
                int i = this.hashAlg_;
                boolean z3 = i != 0;
                int i2 = fileAttachment.hashAlg_;
                this.hashAlg_ = visitor.visitInt(z3, i, i2 != 0, i2);
                this.hash_ = visitor.visitString(!this.hash_.isEmpty(), this.hash_, !fileAttachment.hash_.isEmpty(), fileAttachment.hash_);
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !fileAttachment.url_.isEmpty(), fileAttachment.url_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            // The outer check skips the lock once the parser exists. The inner check stops two
            // threads that both saw null from each building a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (FileAttachment.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FileAttachment defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes fields in field-number order and leaves out each default value; getSerializedSize
     * counts exactly the same fields, so the two must change together.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(1, this.name_);
        }
        long j = this.size_;
        if (j != 0) {
            codedOutputStream.writeInt64(2, j);
        }
        // The algorithm is left out when it equals the number of HashAlgorithm.NONE.
        if (this.hashAlg_ != HashAlgorithm.NONE.getNumber()) {
            codedOutputStream.writeEnum(3, this.hashAlg_);
        }
        if (!this.hash_.isEmpty()) {
            codedOutputStream.writeString(4, this.hash_);
        }
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(5, this.url_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // The cache holds -1 until the first call, and later calls return the stored total. Fields
        // must therefore not be changed through the static setters once the size has been
        // computed.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each compute call counts the tag plus the value. For example, the name "a.txt" costs 1
        // tag byte + 1 length byte + 5 data bytes = 7.
        int computeStringSize = this.name_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, this.name_);
        long j = this.size_;
        if (j != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(2, j);
        }
        if (this.hashAlg_ != HashAlgorithm.NONE.getNumber()) {
            computeStringSize += CodedOutputStream.computeEnumSize(3, this.hashAlg_);
        }
        if (!this.hash_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(4, this.hash_);
        }
        if (!this.url_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(5, this.url_);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    public static FileAttachment getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches GET_PARSER and shares its lazily made parser.
     */
    public static Parser<FileAttachment> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so every caller of defaultInstance or
        // getDefaultInstance sees it already frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
