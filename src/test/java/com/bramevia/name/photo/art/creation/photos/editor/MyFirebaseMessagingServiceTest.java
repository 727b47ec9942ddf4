/*
 * Feeds data-only messages to the messaging service and checks the notification it posts: its
 * text, its tap target, its large icon and its big picture. It also checks that a second message
 * replaces the notification instead of adding one. Native graphics mode gives bitmaps real pixels.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void eachMessageShowsTheOneNotificationWithItsPictureThatOpensSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf(service.getSystemService(NotificationManager.class));
        Bundle data = new Bundle();
        data.putString("title", "Hi");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        // The text is the string form of the whole data map, here {title=Hi}, not the title alone.
        assertEquals("{title=Hi}", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(shown.getLargeIcon());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));

        data.putString("title", "Again");
        service.onMessageReceived(new RemoteMessage(data));
        // There is still one notification: the second message replaces the first, whose text now
        // reads {title=Again}.
        assertEquals(1, notifications.size());
        assertEquals("{title=Again}", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
