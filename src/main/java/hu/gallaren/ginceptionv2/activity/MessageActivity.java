/*
 * Shows the message list for the selected vehicle and lets the user send, mark as read and delete
 * messages. Each action runs a backend task whose result returns to this activity as
 * BackendTaskListener, told apart by request code. A successful send, read or delete triggers a
 * forced reload of the list, and the list result moves the screen into SUCCESS or ERROR through
 * setVisibilityState. A tap on a message arrives as an Otto event on SubscriptionObject, which
 * stores the message and slides in the action panel. mIsMessageDownloadInProgress keeps list
 * downloads from overlapping, and a manual refresh is also refused within a minute of the last
 * successful download.
 */
package hu.gallaren.ginceptionv2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.adapter.MessageAdapter;
import hu.gallaren.ginceptionv2.backend.MessageDeleteBackendTask;
import hu.gallaren.ginceptionv2.backend.MessageGetBackendTask;
import hu.gallaren.ginceptionv2.backend.MessageReadBackendTask;
import hu.gallaren.ginceptionv2.backend.MessageSendBackendTask;
import hu.gallaren.ginceptionv2.domain.MessageGetResponse;
import hu.gallaren.ginceptionv2.domain.MessagePostResponse;
import hu.gallaren.ginceptionv2.domain.messagegetresponse.Message;
import hu.gallaren.ginceptionv2.domain.messagegetresponse.MessageData;
import hu.gallaren.ginceptionv2.event.OnMessageItemClickEvent;
import hu.gallaren.ginceptionv2.event.OnSessionExpiredEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.mind.domainhandler.backend.BackendTaskListener;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.List;
import java.util.Map;

public class MessageActivity extends AppCompatActivity implements BackendTaskListener {

    /**
     * Codes that tell the four tasks apart in the shared callbacks. Only the GET code is tested
     * directly in onBackendError, and every other code is handled as a post-style response.
     */
    private static final int REQUEST_CODE_MESSAGE_GET = 1230;
    private static final int REQUEST_CODE_MESSAGE_SEND = 1231;
    private static final int REQUEST_CODE_MESSAGE_READ = 1232;
    private static final int REQUEST_CODE_MESSAGE_DELETE = 1233;

    /**
     * 60 * 1000 = 60000 ms, the minimum gap between a successful list download and a manual
     * refresh.
     */
    private static final int DATA_VALIDATION_IN_MILLIS = 60 * 1000;

    /**
     * Duration in milliseconds of the action panel's slide-in.
     */
    private static final int ANIMATION_TIME = 500;

    @BindView(R.id.toolbar_message)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view_message)
    RecyclerView mRecyclerView;

    @BindView(R.id.edit_message)
    EditText mEditTextMessage;

    @BindView(R.id.img_message_send)
    View mButtonMessageSend;

    @BindView(R.id.wrapper_message_send)
    ViewGroup mWrapperMessageSend;

    @BindView(R.id.wrapper_message_content)
    View mWrapperContent;

    @BindView(R.id.wrapper_message_error)
    View mWrapperError;

    @BindView(R.id.wrapper_message_actions)
    View mWrapperMessageActions;

    @BindView(R.id.progress_message)
    View mProgress;

    @BindView(R.id.button_message_mark_as_read)
    View mButtonMarkAsRead;

    @BindView(R.id.button_message_cancel)
    View mButtonCancel;

    @BindView(R.id.button_message_delete)
    View mButtonDelete;

    @BindView(R.id.txt_message_error)
    TextView mTextViewError;

    private MessageAdapter mAdapter;
    private ListenerHandler mListenerHandler;

    /**
     * A single instance, so the object unregistered in onPause is the same one registered in
     * onResume.
     */
    private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();

    /**
     * Wall-clock time of the last successful list download. It is 0 until the first one, so the
     * time check never blocks the first refresh.
     */
    private long mLastSuccessMessageListDownload;

    /**
     * Set in downloadMessageList and cleared only by the GET callbacks, success or error.
     */
    private boolean mIsMessageDownloadInProgress;

    /**
     * The message whose action panel is open. It is null when the panel is hidden, and it is also
     * cleared as soon as a read or delete request is sent.
     */
    private Message mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // color the status bar with the darker primary color
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // The plate number becomes the title only when a vehicle is selected; otherwise the
        // toolbar keeps its layout title.
        if (DataHandler.getInstance().getSelectedVehicle() != null) {
            mToolbar.setTitle(DataHandler.getInstance().getSelectedVehicle().getData().getPlateNumber());
        }

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setLogo(R.drawable.ic_toolbar);

        mRecyclerView.setHasFixedSize(true);
        // reverseLayout is true, so items are stacked from the bottom and the adapter's first item
        // sits at the bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        ListenerHandler.Builder builder = new ListenerHandler.Builder();
        builder.setBackendTaskListener(this);

        mListenerHandler = builder.create();

        setVisibilityState(VisibleState.INITIALIZE);
        // A non-forced load, which executes the task with true; forced loads pass false.
        downloadMessageList(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.message, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are delivered only between onResume and onPause. The subscriber is unregistered
        // before super.onPause.
        GinceptionApplication.getBus().register(mSubscriptionObject);
    }

    @Override
    protected void onPause() {
        GinceptionApplication.getBus().unregister(mSubscriptionObject);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the home/up arrow, finishes the activity.
        if (item.getItemId() == R.id.message_refresh) {
            handleRefreshOptionClicked();
        } else {
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open action panel and only leaves the screen when none is shown.
        if (mMessage != null) {
            hideMessageActionView();
        } else {
            super.onBackPressed();
        }
    }

    private void handleRefreshOptionClicked() {
        // Example: with the last success at 100000 ms, a tap at 130000 fails (100000 < 70000 is
        // false) and shows the early-refresh note; a tap at 170000 passes (100000 < 110000).
        if (canRefresh()) {
            downloadMessageList(true);
        } else {
            if (mIsMessageDownloadInProgress) {
                Snackbar.make(mWrapperContent, R.string.text_download_in_progress, Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(mWrapperContent, R.string.text_early_refresh, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackendError(int requestCode) {
        // A failed list download shows the error panel and releases the download guard. A failed
        // send, read or delete returns to the list with a snackbar.
        if (requestCode == REQUEST_CODE_MESSAGE_GET) {
            setVisibilityState(VisibleState.ERROR);
            mIsMessageDownloadInProgress = false;
        } else {
            setVisibilityState(VisibleState.SUCCESS);
            Snackbar.make(mWrapperContent, R.string.error_backend_default, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackendSuccess(int requestCode, Object responseObject, Map<String, List<String>> headers) {
        if (requestCode == REQUEST_CODE_MESSAGE_GET) {
            setVisibilityState(VisibleState.SUCCESS);
            MessageGetResponse response = (MessageGetResponse) responseObject;

            // The list is replaced, and the timestamp is recorded only after a successful
            // download.
            mAdapter.setMessageList(response.getMessageList());
            mIsMessageDownloadInProgress = false;
            mLastSuccessMessageListDownload = System.currentTimeMillis();
        } else {
            MessagePostResponse response = (MessagePostResponse) responseObject;

            // A response without success is handled like a backend error: back to the list with
            // the generic message.
            if (response.isSuccess()) {
                if (requestCode == REQUEST_CODE_MESSAGE_SEND) {
                    // The text is cleared only after a confirmed send, so the typed message
                    // survives a failed one.
                    mEditTextMessage.getText().clear();
                }
                // The screen stays in LOADING until the reload's callback sets SUCCESS or ERROR.
                // If a download is already running, that download's callback does this instead.
                downloadMessageList(true);
            } else {
                setVisibilityState(VisibleState.SUCCESS);
                Snackbar.make(mWrapperContent, R.string.error_backend_default, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.img_message_send)
    public void onSendButtonClicked() {
        // Emptiness is tested on the raw text, while the trimmed text is what gets sent.
        String message = mEditTextMessage.getText().toString();

        if (TextUtils.isEmpty(message)) {
            mEditTextMessage.setError(getString(R.string.text_error_empty_message));
            return;
        }

        setVisibilityState(VisibleState.LOADING);
        new MessageSendBackendTask(REQUEST_CODE_MESSAGE_SEND, mListenerHandler, this, message.trim()).execute();
    }

    @OnClick(R.id.txt_message_retry)
    public void onRetryButtonClicked() {
        // Retry forces a reload, but it is still skipped while a download is running.
        downloadMessageList(true);
    }

    private void downloadMessageList(boolean forced) {
        // While one download is running, further calls do nothing, forced or not.
        if (!mIsMessageDownloadInProgress) {
            mIsMessageDownloadInProgress = true;

            new MessageGetBackendTask(REQUEST_CODE_MESSAGE_GET, mListenerHandler, this).execute(!forced);
        }
    }

    /**
     * Each state sets every managed view, so the result does not depend on the previous state, and
     * all four hide the action panel. INITIALIZE and LOADING differ only in mWrapperContent being
     * INVISIBLE or VISIBLE.
     */
    private void setVisibilityState(VisibleState state) {
        switch (state) {
            case INITIALIZE:
                mProgress.setVisibility(View.VISIBLE);
                mWrapperContent.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                mWrapperError.setVisibility(View.GONE);
                mWrapperMessageActions.setVisibility(View.GONE);
                mEditTextMessage.setEnabled(false);
                mButtonMessageSend.setEnabled(false);
                break;
            case LOADING:
                mProgress.setVisibility(View.VISIBLE);
                mWrapperContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                mWrapperError.setVisibility(View.GONE);
                mWrapperMessageActions.setVisibility(View.GONE);
                mEditTextMessage.setEnabled(false);
                mButtonMessageSend.setEnabled(false);
                break;
            case SUCCESS:
                mProgress.setVisibility(View.GONE);
                mWrapperContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mWrapperError.setVisibility(View.GONE);
                mWrapperMessageActions.setVisibility(View.GONE);
                mEditTextMessage.setEnabled(true);
                mButtonMessageSend.setEnabled(true);
                break;
            case ERROR:
                mProgress.setVisibility(View.GONE);
                mWrapperContent.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mWrapperError.setVisibility(View.VISIBLE);
                mWrapperMessageActions.setVisibility(View.GONE);
                mEditTextMessage.setEnabled(false);
                mButtonMessageSend.setEnabled(false);
                break;
        }
    }

    private boolean canRefresh() {
        // Both conditions are needed: no running download, and the last success more than
        // DATA_VALIDATION_IN_MILLIS ago.
        return (!mIsMessageDownloadInProgress && mLastSuccessMessageListDownload < (System.currentTimeMillis() - DATA_VALIDATION_IN_MILLIS));
    }

    private void showMessageActionView(Message message) {
        mMessage = message;

        // Moves the panel from one of its own heights below its place (Y from 1f relative to self)
        // up to its final position over ANIMATION_TIME.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setDuration(ANIMATION_TIME);
        mWrapperMessageActions.startAnimation(translateAnimation);

        mWrapperMessageActions.setVisibility(View.VISIBLE);

        // Mark-as-read appears only for incoming messages and is enabled only while the message is
        // still in the INCOMING state.
        if (mMessage.getMessageData().isIncoming()) {
            mButtonMarkAsRead.setVisibility(View.VISIBLE);

            mButtonMarkAsRead.setEnabled(mMessage.getMessageData().getMessageState() == MessageData.MessageState.INCOMING);
        } else {
            mButtonMarkAsRead.setVisibility(View.GONE);
        }
    }

    private void hideMessageActionView() {
        mMessage = null;

        mWrapperMessageActions.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_message_cancel)
    public void onCancelButtonClicked() {
        hideMessageActionView();
    }

    @OnClick(R.id.button_message_mark_as_read)
    public void onMarkAsReadButtonClicked() {
        if (mMessage != null) {
            setVisibilityState(VisibleState.LOADING);
            new MessageReadBackendTask(REQUEST_CODE_MESSAGE_READ, mListenerHandler, this, mMessage.getId()).execute();
            // Cleared so that Back and a second tap no longer act on this message. The LOADING
            // state has already hidden the panel.
            mMessage = null;
        }
    }

    @OnClick(R.id.button_message_delete)
    public void onDeleteButtonClicked() {
        if (mMessage != null) {
            setVisibilityState(VisibleState.LOADING);
            new MessageDeleteBackendTask(REQUEST_CODE_MESSAGE_DELETE, mListenerHandler, this, mMessage.getId()).execute();
            // Cleared for the same reason as after mark-as-read; the reload that follows success
            // refreshes the list.
            mMessage = null;
        }
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    /**
     * Holds the Otto subscriptions in a separate object registered from onResume, so its handlers
     * run only while the activity is in the foreground.
     */
    private class SubscriptionObject {

        @Subscribe
        public void onMessageItemClicked(OnMessageItemClickEvent event) {
            showMessageActionView(event.getMessage());
        }

        @Subscribe
        public void onSessionExpired(OnSessionExpiredEvent event) {
            // Closes this screen and opens login. FLAG_ACTIVITY_CLEAR_TOP removes any activities
            // above an existing login instance in the task.
            finish();
            Intent intent = LoginActivity.createIntent(MessageActivity.this);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Screen states applied by setVisibilityState: INITIALIZE before the first load, LOADING
     * during an action, and SUCCESS or ERROR after a result.
     */
    private enum VisibleState {
        LOADING,
        SUCCESS,
        ERROR,
        INITIALIZE
    }
}
