package io.nortaria.vancedtube.report;

/** What the user was doing when an error happened, as shown in the error report. */
public enum UserAction {
    UI_ERROR("ui error"),
    DELETE_FROM_HISTORY("delete from history"),
    SOMETHING_ELSE("something");

    private final String message;

    UserAction(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
