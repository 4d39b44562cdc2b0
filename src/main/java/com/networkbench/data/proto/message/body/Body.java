/*
 * Defines a protobuf-lite message that declares no fields of its own. Parsing stores every tag it
 * reads as an unknown field, and writeTo and getSerializedSize work only from those stored fields,
 * so the parsed bytes are written back out as they came in. The library drives the message through
 * dynamicMethod, which creates instances and builders, runs the parse loop, and hands out the
 * shared default instance and a lazily built parser. The static block makes the default instance
 * immutable when the class loads, before getDefaultInstance or parser can return it.
 */
package com.networkbench.data.proto.message.body;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The body of a ProtoHolder.ProtoMessage (field 3). Its own fields are not in the tree: a lite message
 * with none, which keeps whatever it is parsed from as unknown fields and writes it back unchanged.
 */
public final class Body extends GeneratedMessageLite<Body, Body.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, used as the template for builders and the parser and returned by
     * several dynamicMethod cases.
     */
    private static final Body DEFAULT_INSTANCE = new Body();
    /**
     * Stays null until the first GET_PARSER request; volatile so the double-checked locking below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<Body> PARSER;

    private Body() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size of the unknown fields is cached after the first call; -1 means it has not been
        // computed yet.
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
                return new Body();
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
                    // Reads tags until end of input (tag 0) or until parseUnknownField returns
                    // false, as at an end-group tag; each field read is kept in unknownFields.
                    while ((tag = input.readTag()) != 0 && parseUnknownField(tag, input)) {
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are rethrown inside a RuntimeException that carries this partly
                    // filled message; plain I/O errors are first wrapped as
                    // InvalidProtocolBufferException, so callers always find that type inside.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Body.class) {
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
        // Marks the shared default instance immutable before any caller can get it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Body, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Body getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Body> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
