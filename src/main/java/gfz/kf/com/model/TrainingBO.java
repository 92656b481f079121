/*
 * Pairs a training identifier with a TrainingItemBO of details, through plain getters and setters,
 * and is Serializable as a whole.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class TrainingBO implements Serializable{

	private static final long serialVersionUID = 1249524906369435281L;
	private String trainingId;
	private TrainingItemBO info;
	public TrainingItemBO getInfo() {
		return info;
	}
	public void setInfo(TrainingItemBO info) {
		this.info = info;
	}
	public String getTrainingId() {
		return trainingId;
	}
	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
	}
	
}
