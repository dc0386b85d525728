package cn.minonor.shibei.core.event.error;

import android.content.Context;

/**
 * A caught exception to report; the context may be null.
 */
public class ReportCatchedExceptionEvent extends ExceptionEvent {

    private Context context;

    public ReportCatchedExceptionEvent(Exception eventData) {
        super(eventData);
    }

    public ReportCatchedExceptionEvent(Exception eventData, Context context) {
        super(eventData);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
