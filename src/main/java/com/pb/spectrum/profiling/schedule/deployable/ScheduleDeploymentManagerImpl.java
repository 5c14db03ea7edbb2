/*
 * Claims ScheduleDeployableFactory instances and hands their deployment to an injected
 * ScheduleManager, while undeploy does nothing.
 */
package com.pb.spectrum.profiling.schedule.deployable;

import com.pb.spectrum.profiling.schedule.ScheduleManager;

public class ScheduleDeploymentManagerImpl implements ScheduleDeploymentManager {

	/**
	 * Must be set through the setter before deploy runs, or deploy throws NullPointerException.
	 */
	private ScheduleManager scheduleManager;

	public void setScheduleManager(ScheduleManager scheduleManager) {
		this.scheduleManager = scheduleManager;
	}
	
	@Override
	public boolean accepts(Object deployableFactory) {
		// A null argument gives false, since instanceof never matches null.
		return (deployableFactory instanceof ScheduleDeployableFactory);
	}

	@Override
	public void deploy(Object deployableFactory) {
		scheduleManager.deploySchedules();
	}

	@Override
	public void undeploy(Object deployableFactory) {
		//no undeploying methods for now
	}
	
	

}
