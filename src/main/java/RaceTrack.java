/*
 * Runs a small driving game on a 600 by 600 pane. Grass is stamped once as the background. Arrow
 * keys steer the car or change its speed by 0.1, and each 50 ms tick moves it. Leaving the pane
 * stops the car and restarts the clock.
 */
import java.awt.event.KeyEvent;

import sk.upjs.jpaz2.ImageTurtleShape;
import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.Turtle;

public class RaceTrack extends Pane {
	
	private Car car ;
	private ClockPane clock ;

	public RaceTrack() {
		super(600, 600);
		
		makeGrass();
		
		car = new Car();
		add(car) ;
		car.center();
		
		clock = new ClockPane();
		add(clock) ;
		clock.setPosition(10,10);
		clock.start();
		
		setTickPeriod(50);
		setKeyRepeatPeriod(KeyEvent.VK_LEFT, 60);
		setKeyRepeatPeriod(KeyEvent.VK_RIGHT, 60);
	}
	
	private void makeGrass(){
		Turtle painter = new Turtle();
		painter.setShape( new ImageTurtleShape("/images/grass.jpg") );
		add(painter);
		
		int tileSize = 204;
		// One extra tile per axis covers the leftover strip: for 600 pixels, 1 + 600/204 gives 3
		// tiles, which reach 612.
		int xTilesCount = 1 + getWidth() / tileSize ;
		int yTilesCount = 1 + getHeight() / tileSize ;
		for (int i = 0; i < xTilesCount; i++) {
			for (int j = 0; j < yTilesCount; j++) {
				painter.setPosition(tileSize/2 + i * tileSize,
						tileSize/2 + j * tileSize);
				painter.stamp();
			}
		}
		// The painter is only needed for stamping, so it is removed once the tiles are drawn.
		remove(painter);
	}
	
	@Override
	protected void onKeyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT) car.turn(-20) ;
		if (e.getKeyCode() == KeyEvent.VK_RIGHT) car.turn(20) ;
		if (e.getKeyCode() == KeyEvent.VK_UP) car.setSpeed(car.getSpeed() + 0.1) ;
		if (e.getKeyCode() == KeyEvent.VK_DOWN) car.setSpeed(car.getSpeed() - 0.1) ;
	}
	
	@Override
	protected void onTick() {
		car.doMove();
		// Going past any edge sets the speed to zero and restarts the clock from now. The car's
		// position is not reset.
		if (car.getX() < 0 || car.getY() < 0 || car.getX() > getWidth() || car.getY() > getHeight()){
			car.setSpeed(0);
			clock.start() ;
		}
	}

}
