/*
 * Robolectric tests of MessageActivity. Each test signs in, taps a car in the dashboard's side
 * menu and takes the Intent that the messages button starts. It builds MessageActivity from that
 * intent and waits until the progress view is hidden. The tests cover the title and list for the
 * chosen car, the early-refresh notice, sending with an empty-text check, and the actions panel
 * for a tapped message: mark read, cancel and delete. They also cover the error view and its retry
 * after a failed download. Every action that reaches the server is followed by a wait on the
 * progress view, because that view's visibility is the only loading signal read here.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.MessageActivity;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageTest extends AppTestBase {

    @Test
    public void theMessagesButtonOpensTheSelectedCarsMessages() {
        // Side menu row 1 is the car DEF-456, whose two messages are listed in the order the
        // assertion gives.
        MessageActivity messages = openMessages(1);
        assertEquals("DEF-456", ((Toolbar) find(messages, R.id.toolbar_message)).getTitle());
        assertEquals(List.of("Tyre change next week.", "Car washed & tyres checked."),
                DashboardTest.texts(rows(messages), R.id.txt_message_content));

        // A refresh right after the list has loaded is refused with the early-refresh snackbar.
        shadowOf(messages).clickMenuItem(R.id.message_refresh);
        assertEquals(messages.getString(R.string.text_early_refresh), snackbarText(messages));
    }

    @Test
    public void anEmptyTextIsRefusedAndAMessageIsSent() {
        MessageActivity messages = openMessages(0);
        EditText edit = find(messages, R.id.edit_message);
        // The empty text is refused on the field itself, before any request, so no loading starts.
        click(messages, R.id.img_message_send);
        assertEquals(messages.getString(R.string.text_error_empty_message), edit.getError().toString());
        assertFalse(loading(messages));

        // Special characters survive the round trip. The trailing space is gone in the listed
        // message, and the sent message comes first in the list.
        edit.setText("Tank ½ & ETA = 10 min ");
        click(messages, R.id.img_message_send);
        waitUntil(() -> !loading(messages));
        List<String> contents = DashboardTest.texts(rows(messages), R.id.txt_message_content);
        assertEquals("Tank ½ & ETA = 10 min", contents.get(0));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void anIncomingMessageIsMarkedRead() {
        MessageActivity messages = openMessages(0);
        View markAsRead = find(messages, R.id.button_message_mark_as_read);
        EditText edit = find(messages, R.id.edit_message);
        // The draft checks that marking a message read leaves the text being typed alone.
        edit.setText("Draft");
        tap(messages, "Loaded, leaving for Debrecen.");
        assertEquals(View.VISIBLE, find(messages, R.id.wrapper_message_actions).getVisibility());
        // An incoming, unread message gets a visible and enabled mark-read button.
        assertTrue(markAsRead.isShown() && markAsRead.isEnabled());
        click(messages, R.id.button_message_mark_as_read);
        waitUntil(() -> !loading(messages));
        assertEquals(View.GONE, find(messages, R.id.wrapper_message_actions).getVisibility());
        assertEquals("Draft", edit.getText().toString());

        // the reloaded list has it read
        tap(messages, "Loaded, leaving for Debrecen.");
        assertTrue(markAsRead.isShown());
        // After the list reloads, the button still shows for this message but is disabled, because
        // the message is now read.
        assertFalse(markAsRead.isEnabled());
    }

    @Test
    public void cancelHidesTheActionsAndDeleteRemovesTheMessage() {
        MessageActivity messages = openMessages(0);
        View actions = find(messages, R.id.wrapper_message_actions);
        tap(messages, "Call the office at the fuel stop.");
        assertEquals(View.VISIBLE, actions.getVisibility());
        // a sent message cannot be marked read
        assertEquals(View.GONE, find(messages, R.id.button_message_mark_as_read).getVisibility());
        click(messages, R.id.button_message_cancel);
        assertEquals(View.GONE, actions.getVisibility());

        tap(messages, "Call the office at the fuel stop.");
        click(messages, R.id.button_message_delete);
        waitUntil(() -> !loading(messages));
        List<String> contents = DashboardTest.texts(rows(messages), R.id.txt_message_content);
        assertFalse(contents.contains("Call the office at the fuel stop."));
        assertTrue(contents.contains("Loaded, leaving for Debrecen."));
    }

    @Test
    public void aFailedDownloadShowsTheErrorViewAndItsRetryLoads() {
        // The intent is built while the working address is still set, because building it signs in
        // and downloads the vehicle list.
        Intent intent = messagesIntent(1);
        String urlBase = DomainHandlerSetup.getUrlBase();
        // nothing listens there
        DomainHandlerSetup.setUrlBase("http://127.0.0.1:1/cgi-bin/");
        MessageActivity messages = show(intent);
        View error = find(messages, R.id.wrapper_message_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        DomainHandlerSetup.setUrlBase(urlBase);
        // Retry starts a download. A refresh pressed while it runs gets the in-progress snackbar
        // instead of the early-refresh one.
        find(messages, R.id.txt_message_retry).performClick();
        shadowOf(messages).clickMenuItem(R.id.message_refresh);
        assertEquals(messages.getString(R.string.text_download_in_progress), snackbarText(messages));
        waitUntil(() -> error.getVisibility() == View.GONE);
        // The retried download fills the list with car 1's two messages and hides the error view.
        assertEquals(2, rows(messages).size());
    }

    private static MessageActivity openMessages(int row) {
        return show(messagesIntent(row));
    }

    /**
     * Signs in, chooses the side menu's row and clicks the messages button: the intent it starts.
     */
    private static Intent messagesIntent(int row) {
        DashboardActivity dashboard = DashboardTest.signIn();
        DashboardTest.rows(find(dashboard, R.id.recycler_view_vehicles)).get(row).performClick();
        idle();
        find(dashboard, R.id.button_vehicle_messages).performClick();
        // The returned Intent is the one the dashboard started. It is replayed into a newly built
        // MessageActivity by show.
        return waitForStarted(dashboard, MessageActivity.class);
    }

    /**
     * Starts the messages screen and waits for its list.
     */
    private static MessageActivity show(Intent intent) {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The list is ready only when the progress view is hidden, so tests that follow can read
        // rows at once.
        waitUntil(() -> !loading(messages));
        return messages;
    }

    /**
     * Clicks the view and lets the main thread run (the buttons take one click per frame).
     */
    private static void click(MessageActivity messages, int id) {
        find(messages, id).performClick();
        idle();
    }

    private static boolean loading(MessageActivity messages) {
        return find(messages, R.id.progress_message).getVisibility() == View.VISIBLE;
    }

    private static List<View> rows(MessageActivity messages) {
        return DashboardTest.rows(find(messages, R.id.recycler_view_message));
    }

    private static void tap(MessageActivity messages, String content) {
        // The tap goes to the row whose content text equals the given string, so tests pick
        // messages by text and not by position.
        DashboardTest.tapRow(find(messages, R.id.recycler_view_message), R.id.txt_message_content, content);
    }
}
