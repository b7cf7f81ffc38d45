package com.daltevex.util.math;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Solve the orthogonal Procrustes problem.
 *
 */
public class ProcrustesTransformation {
private boolean _debug = false;
private Matrix _rotation_matrix;
private double _scaling_factor;
private Matrix _translation_vector;

	public ProcrustesTransformation(Matrix reference, Matrix fitee) {
		this(reference, fitee, false);
	}
	
	public ProcrustesTransformation(Matrix reference, Matrix fitee, boolean debug) {
		// First check it actually makes sense to do this
		if (!(reference.getColumnDimension() == 2 && fitee.getColumnDimension() == 2 && reference.getRowDimension() == fitee.getRowDimension())) {
			// Inputs that are not two N-by-2 matrices of equal row count return early, leaving the
			// rotation, translation and scaling factor unset (null, null and 0).
			return;
		}
		
		if (debug) {
			this._debug = true;
		} else {
			this._debug = false;
		}
		
		// 1. Construct the centering matrix
		// (I - (1/m) * ee.transpose)
		// with m equal to the number N of points
		int n_points = reference.getRowDimension();
		// J = I - (1/n) * ones centres the columns when multiplied in; for n = 4 the diagonal is
		// 0.75 and every other entry is -0.25.
		Matrix J = new Matrix(n_points, n_points, 1D/n_points);
		J = Matrix.identity(n_points, n_points).minus(J);
		
		if (_debug) {
			System.out.println();
			System.out.println("Centering matrix:");
			J.print(5, 2);
		}
		
		// 2. Construct the matrix C
		// C = reference' * J * fitee
		Matrix C = reference.transpose().times(J).times(fitee);
		
		if (_debug) {
			System.out.println();
			System.out.println("C matrix:");
			C.print(5, 2);
		}
		
		// 3. Take the singular value decomposition of C
		SingularValueDecomposition svd = C.svd();
		Matrix P = svd.getU();
		Matrix Th = svd.getS();
		Matrix Q = svd.getV();
		
		if (_debug) {
			System.out.println();
			System.out.println("P matrix:");
			P.print(5, 2);
		}
		
		if (_debug) {
			System.out.println();
			System.out.println("Th matrix:");
			Th.print(5, 2);
		}
		
		if (_debug) {
			System.out.println();
			System.out.println("Q matrix:");
			Q.print(5, 2);
		}
		
		// 4. Construct the rotation matrix
		// R = Q * Pt
		_rotation_matrix = Q.times(P.transpose());
		
		if (_debug) {
			System.out.println();
			System.out.println("Rotation matrix:");
			_rotation_matrix.print(5, 2);
		}
		
		// 5. Find the scaling factor s
		double numerator = reference.transpose().times(J).times(fitee).times(_rotation_matrix).trace();
		double denominator = fitee.transpose().times(J).times(fitee).trace();
		// A fitee whose points all coincide gives a zero denominator, so the scaling factor
		// becomes NaN or infinite.
		_scaling_factor = numerator / denominator;
		
		if (_debug) {
			System.out.println();
			System.out.println("Scaling factor: " + _scaling_factor);
		}
		
		// 6. Find the translation vector t
		Matrix one = new Matrix(n_points, 1, 1D);
		// The translation is the column mean of reference - s * fitee * R, a 2-by-1 vector that
		// applyTransformation adds to each row.
		_translation_vector = reference.minus(fitee.times(_rotation_matrix).times(_scaling_factor)).transpose().times(one).times(1D/n_points);
		
		if (_debug) {
			System.out.println();
			System.out.println("Translation vector:");
			_translation_vector.print(5, 2);
		}
		
	}
	
	public Matrix getRotationMatrix() {
		return _rotation_matrix;
	}
	
	public double getScalingFactor() {
		return _scaling_factor;
	}
	
	public Matrix getTranslationVector() {
		return _translation_vector;
	}
	
	// B = s * A * R + t
	public Matrix applyTransformation(Matrix map) {
		// Only matrices with at most two columns are accepted; anything wider gives null rather
		// than an exception.
		if (map.getColumnDimension() > 2) {
			return null;
		}
		Matrix result = map.times(_rotation_matrix).times(_scaling_factor);
		// getArray exposes the backing array, so the translation is added to result in place.
		double[][] values = result.getArray();
		for (int i = 0; i < result.getRowDimension(); i++) {
			for (int j = 0; j < result.getColumnDimension(); j++) {
				values[i][j] = values[i][j] + _translation_vector.get(j, 0);
			}
		}
		return result;
	}
	
}
