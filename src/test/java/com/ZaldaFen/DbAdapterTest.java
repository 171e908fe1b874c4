/*
 * Checks the score table behind DbAdapter: the ordering and columns of its two listing queries,
 * the latest time for a player, deleting one row, and deleting the whole table. Each test starts
 * from three fresh rows and closes the adapter afterwards.
 */
package com.ZaldaFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
	private DbAdapter db;

	@Before
	public void open() {
		// open() returns the adapter itself, so it chains from the constructor.
		db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		// The rows go in out of score order, so a highest-first result cannot come from insertion
		// order.
		db.saveScore(30, "ann", "2026-01-01 10:00:00");
		db.saveScore(50, "bob", "2026-03-01 10:00:00");
		db.saveScore(40, "ann", "2026-02-01 10:00:00");
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void scoresComeBackHighestFirstWithTheirColumns() {
		Cursor notes = db.getAllNotes(null);
		assertArrayEquals(new String[] { "_id", "score", "player", "time" }, notes.getColumnNames());
		assertTrue(notes.moveToFirst());
		assertEquals(50, notes.getInt(1));
		assertEquals("bob", notes.getString(2));
		assertEquals("2026-03-01 10:00:00", notes.getString(3));
		notes.moveToNext();
		assertEquals(40, notes.getInt(1));
		notes.moveToNext();
		assertEquals(30, notes.getInt(1));
		notes.close();
		Cursor users = db.getAllUser(null);
		// getAllUser lists the same rows with the columns in another order, still highest score
		// first.
		assertArrayEquals(new String[] { "_id", "player", "time", "score" }, users.getColumnNames());
		assertEquals(3, users.getCount());
		users.moveToFirst();
		assertEquals("bob", users.getString(1));
		assertEquals(50, users.getInt(3));
		users.close();
	}

	@Test
	public void userDateIsThatPlayersLatestTime() {
		Cursor date = db.getUserDate(null, "ann");
		assertTrue(date.moveToFirst());
		// Of that player's two rows, the later time comes back, in the second column.
		assertEquals("2026-02-01 10:00:00", date.getString(1));
		date.close();
	}

	@Test
	public void deleteRemovesOneRowAndTellsWhenNoneMatched() {
		Cursor notes = db.getAllNotes(null);
		notes.moveToFirst();
		long id = notes.getLong(0);
		notes.close();
		assertTrue(db.deleteScore(id));
		// A second delete of the same id matches nothing and returns false.
		assertFalse(db.deleteScore(id));
		notes = db.getAllNotes(null);
		assertEquals(2, notes.getCount());
		notes.moveToFirst();
		assertEquals(40, notes.getInt(1));
		notes.close();
	}

	@Test
	public void deletedTableStartsEmptyAndTakesNewScores() {
		db.deleteTable();
		Cursor notes = db.getAllNotes(null);
		assertEquals(0, notes.getCount());
		notes.close();
		// After deleteTable the table is empty but still takes inserts.
		assertTrue(db.saveScore(60, "cat", "2026-04-01 10:00:00"));
		notes = db.getAllNotes(null);
		assertEquals(1, notes.getCount());
		notes.close();
	}
}
