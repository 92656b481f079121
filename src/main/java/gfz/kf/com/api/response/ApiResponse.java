package gfz.kf.com.api.response;

/**
 * Envelope of every server answer: {"success":...,"message":"...","data":...}.
 */
public class ApiResponse<T> {

    private boolean success;
    private String message;
    private T data;

    public ApiResponse() {
    }

    /**
     * A failed response carrying only its message.
     */
    public ApiResponse(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
