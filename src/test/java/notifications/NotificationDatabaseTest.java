/*
 * Exercises NotificationDatabase against Robolectric's SQLite: insert, then read back through
 * getAll, deleteById, deleteAll and a direct onUpgrade call. The asserted order and field mapping
 * pin down how the insert arguments show up on NotificationModel.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.calritro.models.NotificationModel;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The notification screen's store: newest first, delete by id or all, and an upgrade starts empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationDatabaseTest {

    private final NotificationDatabase db = new NotificationDatabase(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /**
     * Narrows getAll's result to a list of NotificationModel under an unchecked-cast suppression.
     */
    @SuppressWarnings("unchecked")
    private List<NotificationModel> all() {
        return db.getAll();
    }

    @Test
    public void listIsNewestFirstWithItsFieldsReadBack() {
        // The first argument reads back as getReason, the second as getLabel, the fifth as
        // getMessage and the seventh as getFromTime.
        db.insert("clevertap", "Old", "s1", "i1", "https://a/1", 3, 1000L);
        db.insert("clevertap", "New", "s2", "i2", "https://a/2", 4, 2000L);
        // "New" has time 2000 against 1000 for "Old", so it comes back at index 0.
        List<NotificationModel> list = all();
        assertEquals(2, list.size());
        assertEquals("New", list.get(0).getLabel());
        assertEquals("https://a/2", list.get(0).getMessage());
        assertEquals(2000L, list.get(0).getFromTime());
        assertEquals("clevertap", list.get(0).getReason());
        assertEquals("Old", list.get(1).getLabel());
    }

    @Test
    public void emptyStoreGivesEmptyList() {
        assertTrue(all().isEmpty());
    }

    @Test
    public void deleteByIdRemovesOnlyThatRow() {
        db.insert("t", "A", "", "", "", 0, 1L);
        db.insert("t", "B", "", "", "", 0, 2L);
        // Row A, the older one, sits at index 1, and getCount carries its row id.
        int idOfA = all().get(1).getCount();
        // deleteById returns the number of rows removed: 1 the first time, then 0 for the same id
        // once it is gone.
        assertEquals(Integer.valueOf(1), db.deleteById(idOfA));
        assertEquals(Integer.valueOf(0), db.deleteById(idOfA));
        assertEquals("B", all().get(0).getLabel());
        assertEquals(1, all().size());
    }

    @Test
    public void deleteAllCountsAndEmpties() {
        db.insert("t", "A", "", "", "", 0, 1L);
        db.insert("t", "B", "", "", "", 0, 2L);
        // deleteAll returns how many rows it removed, here both of them.
        assertEquals(Integer.valueOf(2), db.deleteAll());
        assertTrue(all().isEmpty());
    }

    @Test
    public void upgradeStartsWithAnEmptyTable() {
        db.insert("t", "A", "", "", "", 0, 1L);
        // Calling onUpgrade directly from version 1 to 2 on the open database leaves no rows
        // behind.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(all().isEmpty());
    }
}
