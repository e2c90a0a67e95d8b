/*
 * Tests HighScores against an empty store, deleted before each test. Each list has three slots:
 * mode 0 is held in names and scores, mode 1 in altNames and altScores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

/** The rules of the two high score lists and their record store. */
public class HighScoresTest {

	HighScores scores;

	@Before
	public void openEmpty() throws Exception {
		MonkeyBros midlet = Emulator.start();
		try {
			// On the first run there is no store to delete, so the not-found exception is ignored.
			RecordStore.deleteRecordStore("Jcvd");
		} catch (RecordStoreNotFoundException none) {
		}
		scores = HighScores.open(midlet);
	}

	@Test
	public void addEntrySortsAndReplacesOnlyALowerLastEntry() {
		scores.addEntry("A", 50, 0);
		scores.addEntry("B", 30, 0);
		scores.addEntry("C", 40, 0);
		// While a slot is still free, entries keep the order in which they arrived.
		assertArrayEquals(new int[] { 50, 30, 40 }, scores.scores);
		// With the list full, 35 beats the lowest score, 30, so B is dropped and the list comes
		// out sorted. E's 20 then beats nothing and is dropped.
		scores.addEntry("D", 35, 0);
		assertArrayEquals(new String[] { "A", "C", "D" }, scores.names);
		assertArrayEquals(new int[] { 50, 40, 35 }, scores.scores);
		scores.addEntry("E", 20, 0);
		assertArrayEquals(new int[] { 50, 40, 35 }, scores.scores);
		assertArrayEquals(new String[] { null, null, null }, scores.altNames);
	}

	@Test
	public void addEntryKeepsNoDuplicateOfTheSameNameAndScore() {
		scores.addEntry("Ann", 70, 1);
		scores.addEntry("Ann", 70, 1);
		assertArrayEquals(new String[] { "Ann", null, null }, scores.altNames);
	}

	@Test
	public void qualifiesWithRoomOrAHigherScoreButNotATie() {
		assertTrue(scores.qualifies(0, 0));
		scores.addEntry("A", 50, 0);
		scores.addEntry("B", 40, 0);
		scores.addEntry("C", 30, 0);
		scores.addEntry("D", 10, 0);
		// The list holds 50, 40 and 30, since D's 10 was refused. A tie with the last score, 30,
		// does not qualify, 31 does, and the mode 1 list is still empty.
		assertFalse(scores.qualifies(30, 0));
		assertTrue(scores.qualifies(31, 0));
		assertTrue(scores.qualifies(5, 1));
	}

	@Test
	public void saveThenOpenReadsBothLists() throws Exception {
		scores.addEntry("Ann", 120, 0);
		scores.addEntry("Bob", 60, 0);
		scores.addEntry("Cy", 80, 1);
		scores.save(true);
		HighScores again = HighScores.open(Emulator.midlet);
		assertArrayEquals(new String[] { "Ann", "Bob", null }, again.names);
		assertArrayEquals(new int[] { 120, 60, 0 }, again.scores);
		assertArrayEquals(new String[] { "Cy", null, null }, again.altNames);
		assertArrayEquals(new int[] { 80, 0, 0 }, again.altScores);
	}
}
