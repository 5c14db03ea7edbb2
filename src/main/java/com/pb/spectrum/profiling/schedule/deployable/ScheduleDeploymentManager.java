/*
 * Annotated deployment-manager contract for schedules, adding no methods beyond those inherited
 * from DeploymentManager.
 */
package com.pb.spectrum.profiling.schedule.deployable;

import com.pb.spectrum.api.productsdk.DeployableManager;
import com.pb.spectrum.api.productsdk.DeploymentManager;

@DeployableManager()
public interface ScheduleDeploymentManager extends DeploymentManager {
	// no extra methods for now
}
