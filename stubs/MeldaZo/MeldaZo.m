% Stand-in for the compiled MeldaZo function, whose MATLAB source is not part of this project:
% it hands input k back as output k; an output with no input to match is empty.
function varargout = MeldaZo(varargin)
  varargout = [varargin, cell(1, max(nargout, 1))];
  varargout = varargout(1:max(nargout, 1));
end
