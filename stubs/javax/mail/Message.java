// Stand-in for JavaMail.
package javax.mail;

public abstract class Message {
    public static class RecipientType {
        public static final RecipientType TO = new RecipientType("To");
        public static final RecipientType CC = new RecipientType("Cc");
        private final String type;

        protected RecipientType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
