/*
 * Builds greenDAO RxDao access to the NoteBean table in notes.db. Each call opens a new
 * NoteOpenHelper, master and session, and nothing is cached between calls, so every caller gets
 * its own session over the same database file.
 */
package com.renrera.cmcc.note3;

import android.content.Context;

import com.renrera.cmcc.note3.bean.NoteBean;
import com.renrera.cmcc.note3.bean.NoteDaoMaster;
import com.renrera.cmcc.note3.bean.NoteDaoSession;
import com.cn.baselib.utils.ContextUtils;

import org.greenrobot.greendao.rx.RxDao;

public class NoteDaoProvider {
    public static NoteDaoSession createSession(Context context) {
        // Passing the application context means the helper holds no activity.
        NoteDaoMaster.NoteOpenHelper helper = new NoteDaoMaster.NoteOpenHelper(context.getApplicationContext(), "notes.db", null);
        NoteDaoMaster master = new NoteDaoMaster(helper.getWritableDb());
        return master.newSession();
    }

    public static RxDao<NoteBean, Long> getNoteDao(Context context) {
        return NoteDaoProvider.createSession(context.getApplicationContext()).getNoteBeanDao().rx();
    }

    public static RxDao<NoteBean, Long> getDefaultNoteDao() {
        return NoteDaoProvider.createSession(ContextUtils.getContext()).getNoteBeanDao().rx();
    }
}
