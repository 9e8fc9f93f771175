/*
 * Pairs an int code with a message, readable through the public fields or the accessors; neither
 * constructor sets the code, so it stays 0 until setCode runs.
 */
package app.valrelin.model.event;

public class CodeMessage {
    public int code;
    public String message;

    public CodeMessage() {

    }

    public CodeMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
