package com.daltevex.high_d.mds.spring;

import com.daltevex.high_d.mds.MDSModel;

/**
 * The layout of a spring model: each row is a particle with a position, a velocity and the force
 * on it, in up to three dimensions.
 */
public interface SpringModel extends MDSModel {

    double getZ(int row);

    void setPosition(int row, double x, double y, double z);

    double getVelocityX(int row);

    double getVelocityY(int row);

    double getVelocityZ(int row);

    void setVelocity(int row, double x, double y, double z);

    double getForceX(int row);

    double getForceY(int row);

    double getForceZ(int row);

    void setForce(int row, double x, double y, double z);

    void setForceZ(int row, double z);

    void addForce(int row, double x, double y, double z);
}
