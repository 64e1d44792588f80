/*
 * Describes a reported exception by category, name, reason and call stack, set through the nested
 * Builder and read back through getters only. The Builder takes the category in its constructor,
 * while name, reason and callStack are optional and stay null unless set.
 */
package com.mm.rifle.exception;

public class RifleException {

    private RifleExceptionType category;

    private String name;

    private String reason;

    private String[] callStack;

    private RifleException(Builder builder) {
        this.category = builder.category;
        this.name = builder.name;
        this.reason = builder.reason;
        // The callStack array is stored by reference, so later changes to the caller's array show
        // through getCallStack.
        this.callStack = builder.callStack;
    }

    public String[] getCallStack() {
        return callStack;
    }

    public RifleExceptionType getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public static final class Builder {

        private RifleExceptionType category;

        private String name;

        private String reason;

        private String[] callStack;

        public Builder(RifleExceptionType category) {
            category(category);
        }

        /**
         * Private, so the category can only be given once, through the constructor.
         */
        private Builder category(RifleExceptionType category) {
            this.category = category;
            return this;
        }

        public RifleException build() {
            return new RifleException(this);
        }

        public Builder callStack(String[] callStack) {
            this.callStack = callStack;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }
    }
}
