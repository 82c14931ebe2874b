/*
 * Shows an elapsed-time readout. start records the current time and switches on ticks every 100
 * ms. Each tick then redraws a stamped timer image with the seconds and tenths printed over it.
 */
import java.awt.Font;

import sk.upjs.jpaz2.ImageTurtleShape;
import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.Turtle;

public class ClockPane extends Pane {
	private long startTime ;
	private Turtle painter ;
	private Turtle backgroundPainter ;

	public ClockPane() {
		super() ;
		resize(100, 40) ;
		setTransparentBackground(true);
		setBorderWidth(0) ;

		painter = new Turtle();
		add(painter) ;
		painter.setFont(new Font("Serif", Font.BOLD, 15)) ;
		painter.setPosition(40, 23);
		painter.setDirection(90);
		painter.setVisible(false);

		backgroundPainter = new Turtle();
		add(backgroundPainter) ;
		backgroundPainter.center();
		backgroundPainter.setShape(new ImageTurtleShape("/images/timer.png") );
		backgroundPainter.setVisible(false);
	}

	public void start(){
		startTime = System.currentTimeMillis() ;
		setTickPeriod(100);
	}

	public void stop(){
		setTickPeriod(0);
	}

	@Override
	protected void onTick() {
		int duration = (int)(System.currentTimeMillis() - startTime) ;
		// Erases the previous frame so that old stamps and old text do not pile up.
		clear();
		int seconds = duration / 1000 ;
		int secondFraction = (duration % 1000) / 100 ;
		String secondsString = seconds + "." + secondFraction ;
		if (seconds < 10) secondsString = "0" + secondsString ;
		// Pads whole seconds to three digits: 5432 ms gives "5.4", then "05.4", then "005.4",
		// while 12345 ms gives "012.3".
		if (seconds < 100) secondsString = "0" + secondsString ;
		backgroundPainter.stamp() ;
		painter.print(secondsString) ;
	}

}
