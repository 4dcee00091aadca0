/*
 * Checks Presenter against the test catalog: each list loader, an unknown group and the favourite
 * ids it keeps in preferences. Loaders answer through a DataCallback, so answer turns a callback
 * into a return value by running the main looper with waitFor until a result arrives, failing
 * after ten seconds. The favourites test works synchronously and reads the stored ids back through
 * a second Presenter.
 */
package app.core.common.data;

import static org.junit.Assert.assertEquals;

import app.core.common.callback.DataCallback;

import com.meldaria.relaxmelodies.TestSupport;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.data.model.Sound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    private Presenter presenter;

    @Before
    public void setUp() throws Exception {
        // Starts the media server and resets the event bus, the players and the Rx hooks before
        // each test, so no state carries over from an earlier test.
        TestSupport.setUp();
        presenter = new Presenter(RuntimeEnvironment.getApplication());
    }

    /**
     * A null result counts as still waiting, so a loader that answered with null would time out
     * rather than return.
     */
    private <T> T answer(java.util.function.Consumer<DataCallback<T>> load) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        load.accept(new DataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void error() {
                throw new AssertionError("load failed");
            }
        });
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    private static List<String> titles(List<Item> items) {
        List<String> titles = new ArrayList<>();
        for (Item item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void eachListLoadsFromTheCatalog() throws Exception {
        // The type witness fixes T as List<Item> for the method reference.
        assertEquals("[Campfire, Spring Rain, Summer Night, Ocean Waves]", titles(this.<List<Item>>answer(presenter::loadTrendy)).toString());
        assertEquals(3, this.<List<Item>>answer(presenter::loadStories).size());
        List<Sound> sounds = answer(presenter::loadSounds);
        assertEquals("Nature", sounds.get(0).getTitle());
        assertEquals("[Spring Rain, Ocean Waves, Mountain Stream, Wind Chimes]", titles(sounds.get(0).getItems()).toString());
        // A single group is fetched by its id and answers one Sound, not a list.
        Sound calm = answer(callback -> presenter.loadSound("calm", callback));
        assertEquals(3, calm.getItems().size());
        // In the order asked, unknown ids left out.
        List<Item> items = answer(callback -> presenter.loadItems(new String[]{"10", "missing", "1"}, callback));
        assertEquals("[Soft Piano, Campfire]", titles(items).toString());
    }

    @Test
    public void aMissingGroupAnswersError() throws Exception {
        // The flag starts false, so waitFor returns only after error has run; onSuccess does
        // nothing and would leave the test to time out.
        AtomicReference<Boolean> failed = new AtomicReference<>(false);
        presenter.loadSound("missing", new DataCallback<Sound>() {
            @Override
            public void onSuccess(Sound data) {
            }

            @Override
            public void error() {
                failed.set(true);
            }
        });
        TestSupport.waitFor(failed::get);
    }

    @Test
    public void favouritesAddRemoveAndSurviveANewPresenter() {
        // With no favourites the joined ids are the empty string.
        assertEquals("", presenter.getFavoriteIds());
        presenter.addFavorite("3");
        presenter.addFavorite("10");
        // Adding 3 again leaves a single 3, and the order of first addition is kept, giving 3/10.
        presenter.addFavorite("3");
        assertEquals("3/10", presenter.getFavoriteIds());
        // Removing 1, which was never added, changes nothing.
        presenter.removeFavorite("1");
        presenter.removeFavorite("3");
        // A new Presenter reads the same stored ids, which shows the removal was saved and not
        // only held in memory.
        assertEquals("10", new Presenter(RuntimeEnvironment.getApplication()).getFavoriteIds());
        presenter.removeFavorite("10");
        assertEquals("", presenter.getFavoriteIds());
    }
}
