/*
 * Defines a protobuf-lite message with no declared fields, so everything it parses ends up in
 * unknownFields, and serialization writes those same bytes back. dynamicMethod is the single hook
 * the library calls: it creates new mutable instances and builders, runs the tag-reading loop, and
 * returns the frozen default instance or a parser. The parser is built from the default instance
 * on first request and reused after that. The static block freezes the default instance when the
 * class loads.
 */
package com.networkbench.data.proto.message.header;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The header of a ProtoHolder.ProtoMessage (field 2). Its own fields are not in the tree: a lite message
 * with none, which keeps whatever it is parsed from as unknown fields and writes it back unchanged.
 */
public final class Header extends GeneratedMessageLite<Header, Header.Builder> implements MessageLiteOrBuilder {
    /**
     * Single empty instance returned for GET_DEFAULT_INSTANCE and IS_INITIALIZED, and the base for
     * every Builder.
     */
    private static final Header DEFAULT_INSTANCE = new Header();
    /**
     * Built lazily under the class lock; the volatile read lets later callers skip the lock once
     * it is set.
     */
    private static volatile Parser<Header> PARSER;

    private Header() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means no size is cached yet; after the first call the unknown-field size
        // is reused.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Header();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    int tag;
                    // Loop ends at tag 0 (end of input) or when parseUnknownField reports a group
                    // end; every other field is stored unchanged.
                    while ((tag = input.readTag()) != 0 && parseUnknownField(tag, input)) {
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failure paths attach this partly parsed message and surface as a
                    // RuntimeException around an InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Header.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    static {
        // Freezing happens here, after DEFAULT_INSTANCE is constructed and before it can be
        // shared.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Header, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Header> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
