import sk.upjs.jpaz2.Turtle;

public class Car extends Turtle {
	private double speed ;

	public double getSpeed() {
		return speed ;
	}

	public void setSpeed(double speed) {
		this.speed = speed ;
	}

	// Moves forward along the heading; a negative speed moves back.
	public void doMove() {
		step(speed) ;
	}

}
