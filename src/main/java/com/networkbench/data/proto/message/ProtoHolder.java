/*
 * Defines a protobuf-lite message with three fields and its builder: a UTF-8 name as field 1, a
 * Header as field 2 and a Body as field 3. Callers build values through ProtoMessageBuilder. Its
 * public setters call copyOnWrite and then the message's private setters. Decoding goes through
 * parseFrom or parser() into the MERGE_FROM_STREAM case of dynamicMethod. One frozen
 * DEFAULT_INSTANCE supplies defaults, starts every builder and backs the lazily created parser,
 * while getSerializedSize caches its result for writeTo's callers.
 */
package com.networkbench.data.proto.message;

import com.networkbench.com.google.protobuf.CodedInputStream;
import com.networkbench.com.google.protobuf.CodedOutputStream;
import com.networkbench.com.google.protobuf.ExtensionRegistryLite;
import com.networkbench.com.google.protobuf.GeneratedMessageLite;
import com.networkbench.com.google.protobuf.InvalidProtocolBufferException;
import com.networkbench.com.google.protobuf.MessageLiteOrBuilder;
import com.networkbench.com.google.protobuf.Parser;
import com.networkbench.data.proto.message.body.Body;
import com.networkbench.data.proto.message.header.Header;

import java.io.IOException;

/**
 * Only a namespace: the private constructor blocks instances, and the nested message type carries
 * all behavior.
 */
public final class ProtoHolder {

    private ProtoHolder() {
    }

    /**
     * The body is empty, so passing any registry, null included, has no effect.
     */
    public static void init(ExtensionRegistryLite extensionRegistry) {
    }

    public static final class ProtoMessage
            extends GeneratedMessageLite<ProtoMessage, ProtoMessage.ProtoMessageBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Created before the static block runs makeImmutable on it, so every builder and parser
         * built later starts from a frozen prototype.
         */
        private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
        public static final int STRING_FIELD_NUMBER = 1;
        /**
         * An empty name counts as unset, so writeTo and getSerializedSize both skip field 1 when
         * it is empty.
         */
        private String name_ = "";
        public static final int HEADER_FIELD_NUMBER = 2;
        /**
         * Null means unset. getHeader hides this by returning Header's default instance, so
         * presence checks must test the field itself, as writeTo does.
         */
        private Header header_;
        public static final int BODY_FIELD_NUMBER = 3;
        private Body body_;
        /**
         * Volatile so that the double-checked locking in GET_PARSER publishes a fully constructed
         * parser to other threads.
         */
        private static volatile Parser<ProtoMessage> PARSER;

        private ProtoMessage() {
        }

        public String getName() {
            return this.name_;
        }

        /**
         * Private, so outside code can change a message only through the builder's copy-on-write
         * setters. A null value throws before the field changes.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }


        public Header getHeader() {
            return this.header_ == null ? Header.getDefaultInstance() : this.header_;
        }

        private void setHeader(Header value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.header_ = value;
        }


        /**
         * With a header already present, the argument's set fields are merged over it via a
         * builder, and buildPartial skips the initialization check. With none present, the built
         * argument simply becomes the header.
         */
        private void mergeHeader(Header.Builder builderForValue) {
            if (this.header_ != null) {
                Header.Builder builder = this.header_.toBuilder();
                builder.mergeFrom(builderForValue.build());
                this.header_ = builder.buildPartial();
            } else {
                this.header_ = builderForValue.build();
            }
        }

        public Body getBody() {
            return this.body_ == null ? Body.getDefaultInstance() : this.body_;
        }

        private void setBody(Body value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.body_ = value;
        }


        private void mergeBody(Body.Builder builderForValue) {
            if (this.body_ != null) {
                Body.Builder builder = this.body_.toBuilder();
                builder.mergeFrom(builderForValue.build());
                this.body_ = builder.buildPartial();
            } else {
                this.body_ = builderForValue.build();
            }
        }


        /**
         * Fields are written in ascending field-number order, and unknown fields kept from parsing
         * are appended so they survive a round trip.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (!this.name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (this.header_ != null) {
                output.writeMessage(2, getHeader());
            }
            if (this.body_ != null) {
                output.writeMessage(3, getBody());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed. After the first call the cached value is returned
            // without looking at the fields again.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // For example, a message holding only the name "ab" gives 1 tag byte + 1 length byte +
            // 2 data bytes = 4.
            size = 0;
            if (!this.name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getName());
            }
            if (this.header_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getHeader());
            }
            if (this.body_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getBody());
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
         * message.
         */
        public static ProtoMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoMessageBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the defaults and merges the prototype's set fields in, so the builder begins
         * as a copy of the prototype.
         */
        public static ProtoMessageBuilder newBuilder(ProtoMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }

        /**
         * The protobuf-lite runtime calls this one dispatch method for construction, merging,
         * parsing and parser lookup. Any method constant not listed ends in
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ProtoMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ProtoMessageBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoMessage other = (ProtoMessage) arg1;
                    // The visitor receives presence flags for both sides; an empty name counts as
                    // absent.
                    this.name_ =
                            visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(),
                                    other.name_);
                    this.header_ = visitor.visitMessage(this.header_, other.header_);

                    this.body_ = visitor.visitMessage(this.body_, other.body_);

                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tags until tag 0, which means end of input, or until parseUnknownField
                    // returns false.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                // Tag 18 is 2<<3 | 2. When a header already exists, the newly read
                                // one is merged over it, so repeated field-2 records combine
                                // instead of replacing each other.
                                Header.Builder builder = null;
                                if (this.header_ != null) {
                                    builder = this.header_.toBuilder();
                                }
                                this.header_ = input.readMessage(
                                        Header.parser(), extensionRegistry);


                                if (builder != null) {
                                    builder.mergeFrom(this.header_);
                                    this.header_ = builder.buildPartial();
                                }
                            } else if (tag == 26) {
                                // Tag 26 is 3<<3 | 2, handled with the same merge-over-existing
                                // rule as the header.
                                Body.Builder builder = null;
                                if (this.body_ != null) {
                                    builder = this.body_.toBuilder();
                                }
                                this.body_ = input.readMessage(
                                        Body.parser(), extensionRegistry);

                                if (builder != null) {
                                    builder.mergeFrom(this.body_);
                                    this.body_ = builder.buildPartial();
                                }
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped in RuntimeException. Each carries the partly filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }

                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking creates at most one parser, even when several threads
                    // race here.
                    if (PARSER == null) {
                        synchronized (ProtoMessage.class) {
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
            // Freezes the shared prototype so builders copy it before any change instead of
            // mutating it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Wraps an instance of ProtoMessage; getters read it directly, and each setter returns
         * this so calls can be chained.
         */
        public static final class ProtoMessageBuilder
                extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessageBuilder>
                implements MessageLiteOrBuilder {
            private ProtoMessageBuilder() {
                super(ProtoMessage.DEFAULT_INSTANCE);
            }

            public String getName() {
                return this.instance.getName();
            }

            public ProtoMessageBuilder setName(String value) {
                // copyOnWrite runs before every mutation so a message already returned by build is
                // not changed afterwards.
                copyOnWrite();
                this.instance.setName(value);
                return this;
            }

            public Header getHeader() {
                return this.instance.getHeader();
            }

            public ProtoMessageBuilder setHeader(Header value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            /**
             * Delegates to the message's mergeHeader, which merges when a header is already set
             * and otherwise stores the built argument.
             */
            public ProtoMessageBuilder mergeHeader(Header.Builder value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Body getBody() {
                return this.instance.getBody();
            }

            public ProtoMessageBuilder setBody(Body value) {
                copyOnWrite();
                this.instance.setBody(value);
                return this;
            }

            /**
             * Same merge rule as mergeHeader, applied to field 3.
             */
            public ProtoMessageBuilder mergeBody(Body.Builder value) {
                copyOnWrite();
                this.instance.mergeBody(value);
                return this;
            }
        }

        public static ProtoMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser cached by GET_PARSER, which is built from DEFAULT_INSTANCE.
         */
        public static Parser<ProtoMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
