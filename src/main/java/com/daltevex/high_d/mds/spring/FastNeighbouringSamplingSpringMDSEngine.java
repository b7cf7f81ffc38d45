/*
 * Lays out rows in 3-D with a damped spring simulation in which each row is pushed or pulled
 * toward its target distance from a fixed set of near rows and a randomly drawn set of other rows.
 * setParameters supplies the model, the distance matrix and the step count. createRunCommand then
 * returns a command whose execute is called repeatedly: the first call seeds positions and
 * neighbour lists, and each call runs one step until length steps are done. Each step computes
 * forces for every available row before moving any row, and the Random, samples and neighbours
 * fields carry state across calls.
 */
package com.daltevex.high_d.mds.spring;

import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSModel;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

import java.util.Random;

public final class FastNeighbouringSamplingSpringMDSEngine extends SpringMDSEngine {

    private Matrix dist;
    private SpringModel spring;
    private int length;
    /**
     * Diameter of the sphere that starting positions are drawn in: the radius is at most
     * layoutBounds * .5, so 50 by default.
     */
    private double layoutBounds = 100;
    private boolean groundForceOn = true;
    private double groundSpringConstant = .3;
    private double groundDampingConstant = 1;
    private double springConstant = 0.6;
    private double dampingConstant = .5;
    private double objectMass = 1;
    private double deltaTime = .1;
    /**
     * Declared after deltaTime, so the initializer reads 0.1 and gives 0.01; setDeltaTime
     * recomputes it, and assigning deltaTime any other way leaves the two out of step.
     */
    private double deltaTimeSquare = Math.pow(deltaTime, 2);
    private int numSamples = 10;
    private int numNeighbours = 5;
    /**
     * Steps between fresh sample draws: 3 redraws at steps 0, 3 and 6; zero or less draws only at
     * step 0.
     */
    private int randomizeSampleEvery = 1;
    /**
     * Per row, numSamples random partner rows; allocated on the first execute call and refilled by
     * randomizeSample.
     */
    private int[][] samples;
    /**
     * Per row, up to numNeighbours partner rows picked once from the distance matrix, with -1
     * marking an empty slot.
     */
    private int[][] neighbours;
    private Random rand;

    public FastNeighbouringSamplingSpringMDSEngine(CPExecutor executor) {
        super(executor);
    }

    public FastNeighbouringSamplingSpringMDSEngine(SpringModel spring, Matrix dist, int length, CPExecutor executor) {
        this(executor);
        setParameters(spring, dist, length);
    }

    @Override
    public MDSModel getModel() {
        return spring;
    }

    @Override
    protected Matrix getDistanceTable() {
        return dist;
    }

    @Override
    public void setParameters(final SpringModel spring, final Matrix distanceMatrix, final int length) {
        this.spring = spring;
        this.dist = distanceMatrix;
        // A fixed seed restarts the same sequence on every setParameters, so the same inputs give
        // the same starting layout and samples.
        this.rand = new Random(123);

        setLength(length);
    }

    public void setLength(int length) {
        // Number of steps the run command performs; zero makes the first execute only seed
        // positions and then finish.
        this.length = length;
    }

    @Override
    public CPExecutor.Command createRunCommand() {
        return new CPExecutor.Command() {
            // -1 until setup has run; after that, the index of the next step.
            int progress = -1;

            public boolean execute() {
                if (progress < 0) {
                    for (int i = 0; i < spring.getRowCount() && !isInterrupted(); i++) {
                        // The diagonal entry decides whether a row takes part: rows without it get
                        // NaN coordinates and no velocity or force reset.
                        if (dist.isAvailable(i, i)) {
                            // Picks a point in spherical coordinates and converts degrees to
                            // radians; radius 20, azimuth 90 and elevation 0 give (0, 20, 0).
                            double radius =  rand.nextDouble() * layoutBounds * .5;
                            double azimuth = rand.nextDouble() * 360;
                            double elevation = rand.nextDouble() * 180 - 90;

                            double phi = azimuth / 180 * Math.PI;
                            double theta = elevation / 180 * Math.PI;

                            double x = radius * Math.cos(theta) * Math.cos(phi);
                            double y = radius * Math.cos(theta) * Math.sin(phi);
                            double z = radius * Math.sin(theta);

                            spring.setPosition(i, x, y, z);
                            spring.setVelocity(i, 0, 0, 0);
                            spring.setForce(i, 0, 0, 0);
                        } else {
                            spring.setPosition(i, Double.NaN, Double.NaN, Double.NaN);
                        }
                    }

                    // Sized from numSamples and numNeighbours as they are now, so those setters
                    // belong before the first execute; a larger value set later would index past
                    // these arrays.
                    samples = new int[spring.getRowCount()][numSamples];
                    neighbours = new int[spring.getRowCount()][numNeighbours];

                    for (int i = 0; i < spring.getRowCount() && !isInterrupted(); i++) {
                        for (int j = 0; j < numNeighbours; j++) {
                          neighbours[i][j] = -1;
                        }
                    }

                    // Compute nearest neighbours - should take O(n^2) time but it's ok, we precompute everything.
                    for (int i = 0; i < dist.getRowCount() && !isInterrupted(); i++) {
                        if (!spring.isAvailable(i)) {
                            continue;
                        }

                        // Loops run over the distance matrix's size while the arrays use the
                        // model's row count, so both must cover the same rows.
                        for (int j = 0; j < dist.getColumnCount(); j++) {
                            if (i == j) continue;
                            if (!spring.isAvailable(j)) continue;

                            final double d = dist.getDouble(i, j);
                            for (int k = 0; k < numNeighbours; k++) {
                                // A candidate takes the first slot that is empty or holds a
                                // farther row, and it overwrites that slot without shifting the
                                // rest; with slots [d=5, d=3], a candidate at d=4 replaces the d=5
                                // entry.
                                if (neighbours[i][k] == -1 || d < dist.getDouble(i, neighbours[i][k])) {
                                    neighbours[i][k] = j;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Moves the -1 start marker to 0 before the first step; each call that steps adds
                // one in all.
                if (progress < 0) progress++;

                // Reaching length and being interrupted both lead to the finished event carrying
                // length, and returning false stops further calls.
                if (progress < length && !isInterrupted()) {
                    // Compute Forces
                    for (int i = 0; i < spring.getRowCount(); i++) {
                        if (!spring.isAvailable(i)) continue;

                        // Step 0 always draws, because samples still holds the zeros from
                        // allocation; later draws follow randomizeSampleEvery.
                        if (progress == 0 || randomizeSampleEvery > 0 && progress % randomizeSampleEvery == 0) {
                            randomizeSample(i);
                        }

                        // calculateForces resets row i's force and also adds opposite forces to
                        // i's partners, so the force a row ends with depends on the rows processed
                        // after it in this loop.
                        calculateForces(i);
                    }

                    // Update Changes
                    for (int i = 0; i < spring.getRowCount(); i++) {
                        if (!spring.isAvailable(i)) {
                            continue;
                        }
                        // Rows move only after every force is computed, so all forces in a step
                        // see the same positions.
                        updateChanges(i);
                    }

                    // The event carries the step just finished, counting from 0.
                    notifyEngineIterated(new MDSEngineEvent(FastNeighbouringSamplingSpringMDSEngine.this, progress));
                    progress++;

                    return true;
                } else {

                    notifyEngineFinished(new MDSEngineEvent(FastNeighbouringSamplingSpringMDSEngine.this, length));
                    return false;

                }
            }
        };
    }

    /**
     * Draws uniformly with replacement and rejects i itself and unavailable rows; the loop ends
     * only if at least one other available row exists.
     */
    private void randomizeSample(final int i) {
        for (int j = 0; j < numSamples; j++) {
            int random;
            do {
                random = rand.nextInt(spring.getRowCount());
            } while (i == random || !spring.isAvailable(random));

            samples[i][j] = random;
        }
    }

    private void calculateForces(final int i) {
        // Cleared first, because addForces only adds to the stored force.
        spring.setForce(i, 0, 0, 0);
        for (int k = 0; k < numSamples; k++) {
            final int j = samples[i][k];
            if (j == -1 || i == j) continue;

            addForces(i, j);
        }

        for (int k = 0; k < numNeighbours; k++) {
            final int j = neighbours[i][k];
            if (j == -1 || i == j) continue;

            addForces(i, j);
        }

        if (groundForceOn) {
            computeGroundForce(i);
        }
    }

    private void computeGroundForce(final int i) {
        // Pulls z toward the plane z = 0 and damps vertical speed: z = 10, vz = 0 and constant 0.3
        // give -3.
        final double ground = -(spring.getZ(i) * groundSpringConstant) - spring.getVelocityZ(i) * groundDampingConstant;

        // Replaces the Z force rather than adding to it, so the Z part summed from the partner
        // springs is not kept.
        spring.setForceZ(i, ground);
    }

    private void addForces(final int i, final int j) {
        // Pairs with no distance entry exert no force.
        if (dist.isAvailable(i, j)) {
            double vx = spring.getX(j) - spring.getX(i);
            double vy = spring.getY(j) - spring.getY(i);
            double vz = spring.getZ(j) - spring.getZ(i);
            double actual = Math.sqrt(vx * vx + vy * vy + vz * vz);
            double desired = dist.getDouble(i, j);

            // Checked before the NaN test; NaN <= 0 is false, so a NaN distance falls through to
            // the next check.
            if (desired <= 0) {
                System.err.println("Identical entry  " + i + " and " + j + ": " + desired);
                return;
            }

            if (Double.isNaN(desired)) {
                System.err.println("Unknown distance comparing " + i + " and " + j);
                return;
            }

            // Coincident points have no direction, so the force is zeroed instead of dividing by
            // zero.
            if (actual > 0.0) {
                vx /= actual;
                vy /= actual;
                vz /= actual;
            } else {
                vx = 0;
                vy = 0;
                vz = 0;
            }

            // Positive when the pair is too far apart, which pulls i toward j and j toward i;
            // dividing by the partner count keeps the total from growing with it. With
            // springConstant 0.6, actual 12, desired 10 and 15 partners, factor = 0.6 * 2 / 15 =
            // 0.08.
            double factor = springConstant * (actual - desired) / (numNeighbours + numSamples);

            vx *= factor;
            vy *= factor;
            vz *= factor;

            spring.addForce(i, vx, vy, vz);
            // Equal and opposite, so j gets a force even when i is not one of j's own partners.
            spring.addForce(j, -vx, -vy, -vz);
        }
    }

    private void updateChanges(final int i) {
        final double vx = spring.getVelocityX(i);
        final double vy = spring.getVelocityY(i);
        final double vz = spring.getVelocityZ(i);

        // Damping subtracts a force in proportion to velocity before dividing by mass.
        final double ax = (spring.getForceX(i) - dampingConstant * vx) / objectMass;
        final double ay = (spring.getForceY(i) - dampingConstant * vy) / objectMass;
        final double az = (spring.getForceZ(i) - dampingConstant * vz) / objectMass;

        // Uses the old velocity, so the velocity update must come after: with dt 0.1, v 0 and a 1,
        // the point moves 0.005 and v becomes 0.1.
        spring.setPosition(i,
            spring.getX(i) + (vx * deltaTime + .5 * ax * deltaTimeSquare),
            spring.getY(i) + (vy * deltaTime + .5 * ay * deltaTimeSquare),
            spring.getZ(i) + (vz * deltaTime + .5 * az * deltaTimeSquare));
        spring.setVelocity(i, vx + ax * deltaTime, vy + ay * deltaTime, vz + az * deltaTime);
    }

    public void setGroundDampingConstant(double groundDampingConstant) {
        this.groundDampingConstant = groundDampingConstant;
    }

    public void setDampingConstant(double dampingConstant) {
        this.dampingConstant = dampingConstant;
    }

    public void setDeltaTime(double deltaTime) {
        this.deltaTime = deltaTime;
        this.deltaTimeSquare = Math.pow(deltaTime, 2);
    }

    public void setGroundForceOn(boolean groundForceOn) {
        this.groundForceOn = groundForceOn;
    }

    public void setGroundSpringConstant(double groundSpringConstant) {
        this.groundSpringConstant = groundSpringConstant;
    }

    public void setLayoutBounds(double layoutBounds) {
        this.layoutBounds = layoutBounds;
    }

    /**
     * Read when the arrays are allocated and in every force factor.
     */
    public void setNumNeighbours(int numNeighbours) {
        this.numNeighbours = numNeighbours;
    }

    public void setNumSamples(int numSamples) {
        this.numSamples = numSamples;
    }

    public void setObjectMass(double objectMass) {
        this.objectMass = objectMass;
    }

    public void setSpringConstant(double springConstant) {
        this.springConstant = springConstant;
    }

    public void setRandomizeSampleEvery(int randomizeSampleEvery) {
        this.randomizeSampleEvery = randomizeSampleEvery;
    }
}
