// Stand-in for RecordView's OnRecordListener (com.github.3llomi:RecordView, served only by JitPack).
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    void onFinish(long recordTime, boolean limitReached);

    void onLessThanSecond();
}
