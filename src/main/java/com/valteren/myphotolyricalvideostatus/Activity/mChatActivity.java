/*
 * Shows a chat screen for the LikedUser passed in the intent extra "UserDetail" and keeps that
 * conversation in a DatabaseHelper database named by the user's dbName. onCreate reads every row
 * of the Chat table into messages, then hands that list to MessagesAdapter on a vertical
 * RecyclerView scrolled to the last entry. On send, the text is written to the database and
 * appended to the same list, the adapter is refreshed, and a DelayedReplyRunnable given this
 * activity is posted to run 2000 ms later. The SmartReplyClient model is queued for loading in
 * onStart and for unloading in onStop.
 */
package com.valteren.myphotolyricalvideostatus.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DatabaseHelper;

import com.bumptech.glide.Glide;
import com.valteren.myphotolyricalvideostatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.tensorflow.lite.examples.smartreply.SmartReplyClient;

import chat.DelayedReplyRunnable;

import adapter.MessagesAdapter;

import ads.AdHelper;

import model.ChatMessage;
import model.LikedUser;

import ads.AdsLoader;

public class mChatActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView backButton;
    public CircleImageView profilePic;
    public TextView toolbarUserName;
    public RecyclerView messagesRecycler;
    public ImageView emojiButton;
    public EditText typingField;
    public ImageView sendButton;
    public MessagesAdapter adapter;
    /**
     * In-memory conversation, filled in database row order by onCreate and appended to on each
     * send; the adapter is built over this same list object.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public SmartReplyClient smartReplyClient;
    public Handler handler;
    public String userName;
    public LikedUser userDetail;
    public FrameLayout nativeAdLayout;
    public FrameLayout bannerLayout;

    /**
     * Written to the database and into ChatMessage as its string form via isChatBoat+"", so the
     * column holds "true" or "false"; sending always sets it to false first.
     */
    public boolean isChatBoat = false;
    /**
     * tableName is used both in createTableSql and in every insert and select, so renaming it has
     * to keep the DDL and the queries in step.
     */
    public String message,tableName="Chat",createTableSql;
    public DatabaseHelper dbHelper;
    public Activity activity;





    /**
     * Column keys must match createTableSql; time is stored as Date.toString() text, the same form
     * onClick uses for the in-memory ChatMessage, so reloaded rows match freshly sent ones. Needs
     * dbHelper, which is set only in onCreate.
     */
    public final void saveMessage(String message, String isChatBoat, Date time) {
        ContentValues values = new ContentValues();
        values.put("text",message);
        values.put("isChatBoat",isChatBoat);
        values.put("time",String.valueOf(time));
        dbHelper.insertRow(tableName,values);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only ivBack and ivSend act; the emoji button, typing field and profile picture are
        // registered as listeners but fall through with no effect.
        switch (view.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSend:
                message = typingField.getText().toString();
                // Only an empty string is skipped; whitespace-only text is not trimmed and is
                // still sent.
                if (!message.isEmpty()) {
                    isChatBoat = false;
                    Date date = Calendar.getInstance().getTime();
                    // The row is saved before the list is updated, so a reload shows every message
                    // that appeared on screen.
                    saveMessage(message,isChatBoat+"",date);
                    messages.add(new ChatMessage(message,isChatBoat+"",date+""));
                    adapter.refreshMessages();
                    typingField.setText("");
                    // move the list to the newest message
                    messagesRecycler.scrollToPosition(messages.size()-1);
                    // The reply runs on the main looper 2000 ms after the send; each send posts
                    // its own runnable, so three quick sends queue three replies.
                    new Handler().postDelayed(new DelayedReplyRunnable(this), 2000);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_chat);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        toolbarUserName = findViewById(R.id.tvUserNameToolbar);
        messagesRecycler = findViewById(R.id.rcvMessages);
        emojiButton = findViewById(R.id.ivEmoji);
        emojiButton.setOnClickListener(this);
        typingField = findViewById(R.id.etTyping);
        typingField.setOnClickListener(this);
        sendButton = findViewById(R.id.ivSend);
        sendButton.setOnClickListener(this);
        profilePic = findViewById(R.id.ivFrontUserProfilePic);
        profilePic.setOnClickListener(this);
        bannerLayout = findViewById(R.id.banner_layout);
        nativeAdLayout = findViewById(R.id.smallnativeContainer);
        new AdsLoader(mChatActivity.this, nativeAdLayout, bannerLayout);
        AdHelper.loadAd(this);
        activity=this;
        smartReplyClient = new SmartReplyClient(getApplicationContext());
        handler = new Handler();
        if (getIntent() == null) {
            Toast.makeText(this, "Something Wrong...Please Try Again", Toast.LENGTH_SHORT).show();
        } else {
            // DDL is built only here and is passed to DatabaseHelper with the per-user database
            // name.
            createTableSql = "CREATE TABLE " + tableName
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT,text TEXT,isChatBoat TEXT,time TEXT)";
            userDetail = (LikedUser) getIntent().getSerializableExtra("UserDetail");
            // Any failure opening or reading the database is logged only; messages keeps whatever
            // rows were read before the failure, and the screen still opens.
            try {
                dbHelper = new DatabaseHelper(activity,userDetail.dbName,createTableSql);
                Cursor messageCursor = dbHelper.selectAll(tableName);
                if (messageCursor.moveToFirst()) {
                    // Moving to first row
                    while (!messageCursor.isAfterLast()) {
                        // Column indexes are looked up by name on every row, so the loop follows
                        // column names rather than table column order.
                        String text = messageCursor.getString(messageCursor.getColumnIndex("text"));
                        String isChatBoat = messageCursor.getString(messageCursor.getColumnIndex("isChatBoat"));
                        String time = messageCursor.getString(messageCursor.getColumnIndex("time"));
                        messages.add(new ChatMessage(text,isChatBoat,time));
                        messageCursor.moveToNext();
                    }
                }
                // Closed outside the loop, so it runs whether or not any row was found.
                messageCursor.close();
            } catch (Exception e) {
                Log.e("Exception", "onCreate: ",e );
            }

            userName=userDetail.name;
            toolbarUserName.setText(userName);
            // load the user's picture into the toolbar image
            Glide.with(activity).load(userDetail.profilePicUrl).into(profilePic);
            messagesRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            // The adapter gets the list already filled from the database, so history shows on the
            // first layout.
            adapter=new MessagesAdapter(activity,messages);
            messagesRecycler.setAdapter(adapter);
            messagesRecycler.scrollToPosition(messages.size()-1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting to the main-thread handler runs loadModel after onStart returns, not inline
        // within it.
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        smartReplyClient.loadModel();
                    }
                }
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unloading is queued in the same handler, so it runs after any load still waiting there.
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        smartReplyClient.unloadModel();
                    }
                }
        );
    }
}
