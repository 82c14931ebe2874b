/*
 * Entry point: builds the race track and shows it in a titled window.
 */
import sk.upjs.jpaz2.JPAZWindow;

public class Runner {

	public static void main(String[] args) {
		RaceTrack raceTrack = new RaceTrack();
		JPAZWindow mainWindow = new JPAZWindow( raceTrack );
		mainWindow.setTitle("Race track");
	}

}
