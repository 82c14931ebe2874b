/*
 * Tests a RaceTrack by building it fresh before each test, stopping its timers, and then driving
 * it directly through onKeyPressed and onTick. Checks cover the car's position, heading and speed,
 * and the pixels the track and clock panes draw. The clock's private startTime field is reached by
 * reflection, so tests can fake elapsed time and detect a restart.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

import sk.upjs.jpaz2.Pane;

public class RaceTrackTest {
	private RaceTrack track ;
	private Car car ;
	private ClockPane clock ;
	/**
	 * Holds epoch milliseconds: tests write it to set the clock's elapsed time and read it back to
	 * see whether the clock was restarted.
	 */
	private Field startTime ;

	// Builds the track as Runner does; its timers are stopped so only the test ticks.
	@Before
	public void buildTrack() throws Exception {
		track = new RaceTrack() ;
		assertEquals(50, track.getTickPeriod()) ;
		track.setTickPeriod(0) ;
		car = (Car) track.getTurtle(0) ;
		clock = (ClockPane) track.getPane(0) ;
		assertEquals(100, clock.getTickPeriod()) ;
		clock.stop() ;
		startTime = ClockPane.class.getDeclaredField("startTime") ;
		startTime.setAccessible(true) ;
	}

	/**
	 * Builds a key-pressed event on a throwaway panel, with no modifiers and no typed character,
	 * and hands it straight to the track's handler.
	 */
	private void press(int keyCode) {
		track.onKeyPressed(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)) ;
	}

	/**
	 * Round-trips the pane through a temporary PNG so its pixels can be read; the test fails if
	 * saving reports false.
	 */
	private static BufferedImage picture(Pane pane) throws Exception {
		File file = File.createTempFile("pane", ".png") ;
		file.deleteOnExit() ;
		assertTrue(pane.savePicture(file.getPath())) ;
		return ImageIO.read(file) ;
	}

	// Compares the clock with the text printed by another clock's own painters.
	private void assertClockShows(String text) throws Exception {
		// The reference clock's turtle 1 stamps the background and turtle 0 prints the text; the
		// two pictures are then compared pixel by pixel over a 100 by 40 area.
		ClockPane expected = new ClockPane() ;
		expected.getTurtle(1).stamp() ;
		expected.getTurtle(0).print(text) ;
		BufferedImage shown = picture(clock), wanted = picture(expected) ;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 40; y++)
				assertEquals(text, wanted.getRGB(x, y), shown.getRGB(x, y)) ;
	}

	@Test
	public void startShowsGrassCarAndClock() throws Exception {
		assertEquals(300, car.getX(), 0) ;
		assertEquals(300, car.getY(), 0) ;
		assertEquals(10, clock.getX(), 0) ;
		assertEquals(10, clock.getY(), 0) ;
		int grass = ImageIO.read(RaceTrack.class.getResource("/images/grass.jpg")).getRGB(0, 0) ;
		BufferedImage shown = picture(track) ;
		// Samples of all three tiles in each row and column, away from the car and the clock.
		for (int x : new int[] { 5, 210, 420, 595 })
			for (int y : new int[] { 5, 210, 420, 595 })
				assertEquals(grass, shown.getRGB(x, y)) ;
		startTime.setLong(clock, System.currentTimeMillis()) ;
		clock.onTick() ;
		assertClockShows("000.0") ;
	}

	@Test
	public void arrowsTurnTheCarTwentyDegrees() {
		assertEquals(60, track.getKeyRepeatPeriod(KeyEvent.VK_LEFT)) ;
		assertEquals(60, track.getKeyRepeatPeriod(KeyEvent.VK_RIGHT)) ;
		press(KeyEvent.VK_LEFT) ;
		// Heading 0 minus 20 is reported as 340; two right presses then reach 20.
		assertEquals(340, car.getDirection(), 1e-9) ;
		press(KeyEvent.VK_RIGHT) ;
		press(KeyEvent.VK_RIGHT) ;
		assertEquals(20, car.getDirection(), 1e-9) ;
	}

	@Test
	public void throttleSetsSpeedAndTicksDriveAlongTheHeading() {
		press(KeyEvent.VK_RIGHT) ;
		for (int i = 0; i < 20; i++) press(KeyEvent.VK_UP) ;
		press(KeyEvent.VK_DOWN) ;
		// Twenty up presses minus one down press give 1.9, so each press changes speed by 0.1.
		assertEquals(1.9, car.getSpeed(), 1e-9) ;
		track.onTick() ;
		// At heading 20 the x coordinate grows by speed times sin 20 and y falls by speed times
		// cos 20, because y grows downward.
		assertEquals(300 + 1.9 * Math.sin(Math.toRadians(20)), car.getX(), 1e-9) ;
		assertEquals(300 - 1.9 * Math.cos(Math.toRadians(20)), car.getY(), 1e-9) ;
	}

	@Test
	public void clockShowsPaddedTenthsAndStops() throws Exception {
		// Backdating by 12345 ms gives 12.3 seconds, shown padded to three integer digits.
		startTime.setLong(clock, System.currentTimeMillis() - 12345) ;
		clock.onTick() ;
		assertClockShows("012.3") ;
		clock.start() ;
		assertEquals(100, clock.getTickPeriod()) ;
		clock.stop() ;
		assertEquals(0, clock.getTickPeriod()) ;
	}

	@Test
	public void leavingAnyEdgeStopsTheCarAndRestartsTheClock() throws Exception {
		// Each row holds x, y and a heading that points out through the nearest edge. At speed 0.5
		// the first tick leaves the car 0.25 from the edge, and the second takes it 0.25 past the
		// edge.
		double[][] exits = { { 0.75, 300, 270 }, { 599.25, 300, 90 }, { 300, 0.75, 0 }, { 300, 599.25, 180 } } ;
		for (double[] exit : exits) {
			car.setPosition(exit[0], exit[1]) ;
			car.setDirection(exit[2]) ;
			car.setSpeed(0.5) ;
			// Zero marks the clock as not restarted, so a nonzero value after the second tick
			// shows a restart.
			startTime.setLong(clock, 0) ;
			track.onTick() ;
			assertEquals(0.5, car.getSpeed(), 0) ;
			assertEquals(0, startTime.getLong(clock)) ;
			track.onTick() ;
			assertEquals(0, car.getSpeed(), 0) ;
			assertNotEquals(0, startTime.getLong(clock)) ;
		}
	}

}
