/*
 * Drives the photo album screen against the server and compares what the grid shows with what the
 * server reports for the user. Photos are seeded through the API. The album is then opened in one
 * of two ways: from Mine, with its intent sent through a parcel, or launched directly with one
 * hand-built photo entity. Adding goes through the gallery picker, and deleting taps a control
 * inside a photo cell. Each change is awaited with waitFor before the server list and the grid are
 * compared, because the requests finish asynchronously. The tests cover reopening after changes,
 * the nine-photo limit, deleting another user's photo and the login prompt when no token is saved.
 */
package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cybevia.com.R;
import cybevia.com.ui.mine.entity.UserPhotoEntity;
import cybevia.com.until.SPUtils;

public class UserPhotosActivityTest extends MineHarness {

    /** The addresses of the photos the server holds for the user. */
    private List<String> held(Session session) {
        // Reads the userPhotos array of the user's details in the server's order. Any failure,
        // including a missing array, is rethrown as an AssertionError, so the method declares no
        // checked exception and can be called inside the waitFor conditions.
        List<String> ls = new ArrayList<>();
        try {
            for (JsonElement e : api("getUserDetailsInfo", session.token).getAsJsonArray("userPhotos")) {
                ls.add(e.getAsJsonObject().get("photoUrl").getAsString());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ls;
    }

    /** The addresses of the photos the album shows, in order. */
    private static List<String> shownPhotos(Activity album) {
        ViewGroup grid = album.findViewById(R.id.grid_layout_create_story_photo);
        List<String> ls = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The add button sits in the same grid as the photo cells, so every child except it is
            // taken to be a photo cell whose first child is the image. This holds wherever the
            // button sits in the grid.
            if (grid.getChildAt(i).getId() != R.id.img_user_photo) {
                ls.add(imageUrl(((ViewGroup) grid.getChildAt(i)).getChildAt(0)));
            }
        }
        return ls;
    }

    private static void delete(Activity album, int index) {
        ViewGroup grid = album.findViewById(R.id.grid_layout_create_story_photo);
        // The index is a position among all grid children. Child 1 of the cell is the control
        // tapped to delete the photo; child 0 is the image that shownPhotos reads.
        click(((ViewGroup) grid.getChildAt(index)).getChildAt(1));
    }

    /** Taps "my photos"; the album gets the photos through a parcel, as Android hands them to another screen. */
    private static Activity openAlbum(MineFragment mine) {
        click(mine.getView().findViewById(R.id.rl_personal_photos));
        Intent received = throughParcel(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity album = Robolectric.buildActivity(UserPhotosActivity.class, received).setup().get();
        // Called after setup so that work the album posts is done before the test reads its grid.
        idle();
        return album;
    }

    private void addPhotos(Session session, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Photos are numbered from 1, so a seeded album is expected to show photo-1, photo-2
            // and so on in that order.
            api("addUserPhoto", session.token, "photoUrl", "http://images.service.example/photo-" + i, "photoType", 0);
        }
    }

    @Test
    public void theAlbumShowsAddsAndDeletesPhotosAndShowsThemAgainWhenReopened() throws Exception {
        Session session = register("13800000001", "小明");
        addPhotos(session, 2);
        MineFragment mine = openMine(session);
        Activity album = openAlbum(mine);
        assertEquals("[http://images.service.example/photo-1, http://images.service.example/photo-2]",
                shownPhotos(album).toString());

        // The add goes through a gallery pick on the add button. The upload and the server call
        // finish later, so the test waits for a third cell before it compares anything.
        pickInGallery(album.findViewById(R.id.img_user_photo), png("photo", Color.BLUE));
        waitFor("the new photo", () -> shownPhotos(album).size() == 3);
        // The server's list after the add is the reference for the rest of the test: deleting
        // index 0 must leave its elements 1 and 2, both on the server and in the grid.
        List<String> lsHeld = held(session);
        assertEquals(3, lsHeld.size());
        assertEquals(lsHeld, shownPhotos(album));

        delete(album, 0);
        waitFor("the photo gone", () -> shownPhotos(album).size() == 2);
        assertEquals(lsHeld.subList(1, 3), held(session));
        assertEquals(lsHeld.subList(1, 3), shownPhotos(album));

        click(album, R.id.tv_base_toptoolbar_back);
        assertTrue(album.isFinishing());
        // Reopening from the same Mine fragment must show the server's state after the delete, not
        // the list the album was first opened with.
        assertEquals(lsHeld.subList(1, 3), shownPhotos(openAlbum(mine)));
    }

    @Test
    public void theAddButtonHidesAtTheNinthPhoto() throws Exception {
        Session session = register("13800000001", "小明");
        // Eight seeded photos plus one added make nine, the count at which the add button must
        // become GONE; with eight it is still VISIBLE.
        addPhotos(session, 8);
        Activity album = openAlbum(openMine(session));
        View add = album.findViewById(R.id.img_user_photo);
        assertEquals(View.VISIBLE, add.getVisibility());

        pickInGallery(add, png("photo", Color.BLUE));
        waitFor("the ninth photo", () -> add.getVisibility() == View.GONE);
        assertEquals(9, held(session).size());
        assertEquals(held(session), shownPhotos(album));
    }

    @Test
    public void anAlbumEmptiedIsEmptyWhenReopened() throws Exception {
        Session session = register("13800000001", "小明");
        addPhotos(session, 1);
        MineFragment mine = openMine(session);
        Activity album = openAlbum(mine);
        delete(album, 0);
        // Both the server and the grid are polled because the delete request and the grid update
        // can finish at different times.
        waitFor("the photo gone", () -> held(session).isEmpty() && shownPhotos(album).isEmpty());
        click(album, R.id.tv_base_toptoolbar_back);
        // shownPhotos skips the add button, so an emptied album that is reopened gives an empty
        // list.
        assertEquals("[]", shownPhotos(openAlbum(mine)).toString());
    }

    /** The album opened on the first photo the server holds (id 1). */
    private static Activity albumOfPhoto1() {
        // Builds the album's input by hand under the key the album reads. This bypasses Mine, so
        // the saved login, or the lack of one, can differ from the photo's owner.
        ArrayList<UserPhotoEntity> lsPhotos = new ArrayList<>();
        UserPhotoEntity photo = new UserPhotoEntity();
        photo.setId(1L);
        photo.setPhotoUrl("http://images.service.example/photo-1");
        lsPhotos.add(photo);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datatransmission_key_userphotos", lsPhotos);
        return launch(UserPhotosActivity.class, bundle);
    }

    @Test
    public void aPhotoOfAnotherUserIsNotDeleted() throws Exception {
        Session session = register("13800000001", "小明");
        addPhotos(session, 1);
        // The saved login belongs to a second user, while photo 1 belongs to the first. The delete
        // is refused with a toast and the grid keeps its cell.
        saveLogin(register("13800000002", "小红"));
        Activity album = albumOfPhoto1();
        delete(album, 0);
        waitForToast("照片不存在");
        assertEquals(1, shownPhotos(album).size());
    }

    @Test
    public void withoutASavedLoginTheAlbumAsksForOneBeforeAddingOrDeleting() throws Exception {
        Session session = register("13800000001", "小明");
        addPhotos(session, 1);
        Activity album = albumOfPhoto1();

        // With no saved login, the delete only asks for a login, and the server still holds the
        // photo. Once a login is saved and the login screen returns RESULT_OK, the pending delete
        // goes out.
        delete(album, 0);
        Intent login = loginAskedBy(album);
        assertEquals(1, held(session).size());
        saveLogin(session);
        shadowOf(album).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the photo gone", () -> held(session).isEmpty() && shownPhotos(album).isEmpty());
        // Only the login was asked for: no request went out without the token (its refusal would be shown too).
        assertEquals(1, ShadowToast.shownToastCount());

        // Clearing the token sets up the same check for adding. album2 is launched without a
        // bundle, so it has no photos handed to it.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "spparams_key_usertoken", null);
        Activity album2 = launch(UserPhotosActivity.class, null);
        pickInGallery(album2.findViewById(R.id.img_user_photo), png("photo", Color.BLUE));
        login = loginAskedBy(album2);
        assertEquals(0, held(session).size());
        saveLogin(session);
        shadowOf(album2).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("the photo added", () -> held(session).size() == 1 && shownPhotos(album2).equals(held(session)));
        // The count of two toasts matches the two login prompts; a request refused for lack of a
        // token would have added another.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
