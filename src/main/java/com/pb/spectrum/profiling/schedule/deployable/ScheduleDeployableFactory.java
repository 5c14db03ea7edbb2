/*
 * Empty marker class whose annotation registers it as the deployable named ScheduleDeployable.
 */
package com.pb.spectrum.profiling.schedule.deployable;

import com.pb.spectrum.productsdk.api.Deployable;

@Deployable(
    name = "ScheduleDeployable"
)
public class ScheduleDeployableFactory {
}
