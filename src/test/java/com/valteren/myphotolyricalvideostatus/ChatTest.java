/*
 * Exercises the liked-people list and the chat screen together under Robolectric. Likes written
 * straight into the Likes table show up newest first and open a chat. A chat's sent messages and
 * replies are stored in that person's own database and come back on reopening.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DatabaseHelper;
import app.ui.FavoritesFragment;
import app.ui.PeopleCardFragment;

import com.valteren.myphotolyricalvideostatus.Activity.mChatActivity;
import com.valteren.myphotolyricalvideostatus.Activity.mDisplayActivity;

import java.time.Duration;
import java.util.Date;

import model.LikedUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Switches to the messages tab, idles so the fragment swap completes, then returns whatever
     * fragment now fills flContent.
     */
    private static FavoritesFragment openLikes(mDisplayActivity tabs) {
        tabs.findViewById(R.id.llMessages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FavoritesFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Writes one Likes row directly, giving the person the database name "chat<id>.db" and an
     * empty picture URL.
     */
    private static void like(DatabaseHelper likes, String id, String name) {
        ContentValues values = new ContentValues();
        values.put("user_id", id);
        values.put("db_name", "chat" + id + ".db");
        values.put("name", name);
        values.put("profilePicUrl", "");
        likes.insertRow("Likes", values);
    }

    private static String rowText(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void likedPeopleAreListedNewestFirstAndOpenTheirChat() {
        mDisplayActivity tabs = Robolectric.setupActivity(mDisplayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The default tab's fragment owns the DatabaseHelper for the Likes table, so the test
        // reuses it instead of opening its own.
        DatabaseHelper likes = ((PeopleCardFragment) tabs.getSupportFragmentManager()
                .findFragmentById(R.id.flContent)).database;
        FavoritesFragment none = openLikes(tabs);
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(View.GONE, none.favoritesRecycler.getVisibility());

        like(likes, "1", "Ann");
        like(likes, "2", "Bea");
        // The tab is reopened so a new fragment reads the two rows just inserted.
        FavoritesFragment listed = openLikes(tabs);
        assertEquals(View.GONE, listed.emptyLayout.getVisibility());
        // Bea was inserted last and appears first, so the list runs newest first.
        assertEquals("Bea", rowText(listed.favoritesRecycler, 0, R.id.tvFavName));
        assertEquals("Ann", rowText(listed.favoritesRecycler, 1, R.id.tvFavName));

        listed.favoritesRecycler.getChildAt(1).performClick();
        Intent chat = shadowOf(tabs).getNextStartedActivity();
        assertEquals(mChatActivity.class.getName(), chat.getComponent().getClassName());
        LikedUser person = (LikedUser) chat.getSerializableExtra("UserDetail");
        assertEquals("1", person.id);
        // The dbName from the Likes row travels in the extra and names the chat database that the
        // second test reads back.
        assertEquals("chat1.db", person.dbName);
    }

    @Test
    public void sentMessagesAndRepliesAreStoredShownAndReloaded() {
        LikedUser person = new LikedUser("7", "chat7.db", "Ann", "25", "India", "MH", "Pune", "1-1-2000",
                "Female", "", "", "", "", "", "");
        Intent intent = new Intent().putExtra("UserDetail", person);
        mChatActivity chat = Robolectric.buildActivity(mChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tvUserNameToolbar)).getText().toString());

        EditText typing = chat.findViewById(R.id.etTyping);
        // Sending with an empty box adds nothing.
        chat.findViewById(R.id.ivSend).performClick();
        assertEquals(0, chat.messages.size());
        typing.setText("hello, how are you");
        chat.findViewById(R.id.ivSend).performClick();
        assertEquals("", typing.getText().toString());
        assertEquals(1, chat.messages.size());
        assertEquals(1, chat.messagesRecycler.getAdapter().getItemCount());

        // Advancing the looper clock by two seconds lets the reply, which is not added at once,
        // run and append the second message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, chat.messages.size());
        assertEquals("true", chat.messages.get(1).isChatBoat);
        assertFalse(chat.messages.get(1).text.isEmpty());

        // A separate helper on chat7.db reads the rows straight from the Chat table, which holds
        // both messages; the first, the user's own, is stored with isChatBoat "false".
        Cursor rows = new DatabaseHelper(chat, "chat7.db").selectAll("Chat");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("false", rows.getString(rows.getColumnIndex("isChatBoat")));
        rows.close();

        // A fresh activity for the same person rebuilds its list from the database, in stored
        // order.
        mChatActivity reopened = Robolectric.buildActivity(mChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reopened.messagesRecycler.getAdapter().getItemCount());
        assertEquals("hello, how are you", rowText(reopened.messagesRecycler, 0, R.id.tvMessage));
        assertEquals(chat.messages.get(1).text, rowText(reopened.messagesRecycler, 1, R.id.tvMessage));

        // Thirty more rows make 32 in all, more than fit on screen; on opening, the list is
        // scrolled so its last visible position is the last index, 31.
        for (int i = 0; i < 30; i++) {
            chat.saveMessage("line " + i, "false", new Date());
        }
        mChatActivity longHistory = Robolectric.buildActivity(mChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31, ((LinearLayoutManager) longHistory.messagesRecycler.getLayoutManager())
                .findLastVisibleItemPosition());
    }
}
